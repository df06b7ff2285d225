/*
 * Builds its layout through data binding, picks the title and message strings from isBle, and
 * sends both buttons through the same three steps: store the opt-out, run the caller's Runnable,
 * then dismiss. setCancelable(false) blocks Back and outside touches, so only a button closes it.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogNotiBleNfcSettingBinding;
import com.teldezo.digitalkeysdk.ui.BaseDialog;

/**
 * Asks to turn on Bluetooth (isBle) or NFC. OK runs yes, cancel runs no, each may be null. With
 * isShowNoAgain the dialog offers "don't show again", kept in the default preferences under
 * PREF_DONT_SHOW_BLE_POP (MyUtils.isDontShowBlePop reads it).
 */
public class BleNfcSettingDialog extends BaseDialog {
    public static final String PREF_DONT_SHOW_BLE_POP = "dont_show_ble_pop";

    private final boolean isBle;
    private final boolean isShowNoAgain;
    private final Runnable yes;
    private final Runnable no;

    public BleNfcSettingDialog(Context context, boolean isBle, boolean isShowNoAgain, Runnable yes, Runnable no) {
        super(context);
        this.context = context;
        this.isBle = isBle;
        this.isShowNoAgain = isShowNoAgain;
        this.yes = yes;
        this.no = no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state dismisses itself before any layout is set, so none of
        // its Runnables run.
        if (savedInstanceState != null) {
            dismiss();
            return;
        }

        DialogNotiBleNfcSettingBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_noti_ble_nfc_setting, null, false);
        setContentView(view.getRoot());

        view.dialogTitle.setText(isBle ? R.string.dialog_ble_setting_title : R.string.dialog_nfc_setting_title);
        view.dialogMessage.setText(isBle ? R.string.dialog_ble_setting_desc : R.string.dialog_nfc_setting_desc);
        view.cbNoAgain.setVisibility(isShowNoAgain ? View.VISIBLE : View.GONE);

        view.llBottomButton.setOkOnClickListener(() -> {
            // The opt-out is stored before yes or no runs. apply() updates the in-memory
            // preferences at once, so a Runnable that reads isDontShowBlePop already sees true.
            saveNoAgain(view);
            if (yes != null) yes.run();
            dismiss();
        });
        view.llBottomButton.setCancelOnClickListener(() -> {
            saveNoAgain(view);
            if (no != null) no.run();
            dismiss();
        });
        // Back and outside touches would close the dialog without saving the opt-out or running
        // either Runnable.
        setCancelable(false);
    }

    private void saveNoAgain(DialogNotiBleNfcSettingBinding view) {
        // This only ever writes true and never clears the flag. When isShowNoAgain is false the
        // box is hidden and its checked state is ignored.
        if (isShowNoAgain && view.cbNoAgain.isChecked()) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_DONT_SHOW_BLE_POP, true).apply();
        }
    }
}
