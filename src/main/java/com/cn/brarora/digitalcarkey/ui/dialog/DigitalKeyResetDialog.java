package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonBinding;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;
import com.teldezo.digitalkeysdk.utils.Toast;

import java.util.List;

/**
 * Activity styled as a dialog that deletes the keys shared on an owner's vehicle (extra
 * vehicleUid): once confirmed and the PIN given (request 1), each key still shared is taken back
 * with the PIN's control token. RESULT_OK when all were, so the caller syncs the vehicle;
 * RESULT_CANCELED otherwise.
 */
public class DigitalKeyResetDialog extends BaseActivity {

    private DialogTwoButtonBinding binding;
    private String vehicleUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {}
        super.onCreate(savedInstanceState);
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_two_button);
        setFinishOnTouchOutside(false);
        setResult(RESULT_CANCELED);
        vehicleUid = getIntent().getStringExtra("vehicleUid");

        binding.dialogTitle.setText(R.string.title_delete_key);
        binding.dialogMessage.setText(R.string.confirm_delete_keys);
        binding.llBottomButton.setOkBtnText(R.string.button_caption_delete);
        binding.llBottomButton.setCancelOnClickListener(this::finish);
        binding.llBottomButton.setOkOnClickListener(() -> startActivityForResult(new Intent(this, PinAuthActivity.class), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            binding.llBottomButton.setOkBtnEnable(false);
            binding.llBottomButton.setCancelBtnEnable(false);
            deleteKeys(data.getStringExtra("controlToken"));
        }
    }

    /**
     * The list and the deletions run on the SDK's pool; the end comes back to the UI thread.
     */
    private void deleteKeys(String controlToken) {
        DigitalKeyController.getInstance().getShareKeyList(this, vehicleUid, new DigitalKeyController.shareableKeyListCallback() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> keys) {
                boolean deleted = true;
                for (PhoneKeyInfo key : keys) {
                    if (key.getStatus() == PhoneKeyStatus.DELETING || key.getStatus() == PhoneKeyStatus.DELETE) {
                        continue;
                    }
                    try {
                        deleted &= DKC.reqGrantDeletePhoneKey(DigitalKeyResetDialog.this, controlToken, vehicleUid, key).call() != null;
                    } catch (Exception e) {
                        Log.d(TAG, "reqGrantDeletePhoneKey: " + e);
                        deleted = false;
                    }
                }
                end(deleted ? RESULT_OK : RESULT_CANCELED, deleted ? 0 : R.string.label_share_delete_fail);
            }

            @Override
            public void onNotFound() {
                end(RESULT_CANCELED, R.string.instability_network);
            }

            @Override
            public void onNotEnoughShareableKey() {
                end(RESULT_CANCELED, R.string.digitalkey_init_no_data);
            }

            @Override
            public void onFail() {
                end(RESULT_CANCELED, R.string.instability_network);
            }
        });
    }

    private void end(int result, int message) {
        runOnUiThread(() -> {
            if (message != 0) {
                Toast.showToastShort(this, message);
            }
            setResult(result);
            finish();
        });
    }
}
