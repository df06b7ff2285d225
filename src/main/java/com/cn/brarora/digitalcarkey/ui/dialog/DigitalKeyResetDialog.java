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
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.TaManager;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.utils.Toast;

import java.util.concurrent.Executors;

/**
 * Activity styled as a dialog that deletes the owner's digital key of a vehicle (extra vehicleUid):
 * once confirmed and the PIN given (request 1), the key is deleted with the PIN's control token.
 * RESULT_OK when it was, so the caller syncs the keys; RESULT_CANCELED otherwise.
 */
public class DigitalKeyResetDialog extends BaseActivity {

    private DialogTwoButtonBinding binding;
    private String vehicleUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Either call may throw IllegalStateException on some devices. The dialog then opens with
        // the default window and orientation instead of failing.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {}
        // requestWindowFeature has to run before any content is set, so both calls come ahead of
        // super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        // Nothing is built or bound while isExitApp is set.
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_two_button);
        setFinishOnTouchOutside(false);
        // Canceled is the default. Back, Cancel and a failed delete all report it, and only
        // end(RESULT_OK, ...) changes it.
        setResult(RESULT_CANCELED);
        vehicleUid = getIntent().getStringExtra("vehicleUid");

        binding.dialogTitle.setText(R.string.title_delete_key);
        binding.dialogMessage.setText(R.string.confirm_delete_keys);
        binding.llBottomButton.setOkBtnText(R.string.button_caption_delete);
        binding.llBottomButton.setCancelOnClickListener(this::finish);
        // Request code 1 is the one onActivityResult checks for the PIN's control token.
        binding.llBottomButton.setOkOnClickListener(() -> startActivityForResult(new Intent(this, PinAuthActivity.class), 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled PIN or a missing result leaves the dialog open with both buttons still
        // enabled.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Both buttons are disabled until end finishes the activity. The delete cannot then be
            // started twice or abandoned halfway.
            binding.llBottomButton.setOkBtnEnable(false);
            binding.llBottomButton.setCancelBtnEnable(false);
            deleteKeys(data.getStringExtra("controlToken"));
        }
    }

    /**
     * Off the UI thread: the owner's key (index 01) of the vehicle is deleted at the server, then
     * the phone's trusted app with its keys (TaManager.delete); the caller's sync installs the
     * keys the server still gives this phone, so the deleted one is gone.
     */
    private void deleteKeys(String controlToken) {
        // This is a one-thread pool for a single job. shutdown lets the queued job run and then
        // lets the thread end.
        ListeningExecutorService pool = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        pool.execute(() -> {
            boolean deleted = false;
            try {
                JsonObject list = com.teldezo.digitalkeysdk.network.DKC.reqDKCPhoneKeyList(this, vehicleUid).call();
                for (JsonElement key : list.getAsJsonArray("resPhoneKeyInfoList")) {
                    PhoneKeyInfo info = new PhoneKeyInfo(key.getAsJsonObject());
                    // Only the key at index "01" is deleted. If the list has no such entry,
                    // deleted stays false and the failure toast is shown.
                    if ("01".equalsIgnoreCase(info.getIndex())) {
                        // The && skips TaManager.delete when the server call returns null, so the
                        // phone keeps its keys if the server did not delete.
                        deleted = DKC.reqGrantDeletePhoneKey(this, controlToken, vehicleUid, info).call() != null
                                && TaManager.getInstance().delete(this);
                    }
                }
            } catch (Exception e) {
                // Any exception ends as a failure, including a missing resPhoneKeyInfoList or a
                // network error.
                Log.d(TAG, "deleteKeys: " + e);
            }
            // A message of 0 means success, and no toast is shown.
            end(deleted ? RESULT_OK : RESULT_CANCELED, deleted ? 0 : R.string.label_share_delete_fail);
        });
        pool.shutdown();
    }

    private void end(int result, int message) {
        // end is called from the worker thread, so the toast, the result and finish are posted to
        // the UI thread.
        runOnUiThread(() -> {
            if (message != 0) {
                Toast.showToastShort(this, message);
            }
            setResult(result);
            finish();
        });
    }
}
