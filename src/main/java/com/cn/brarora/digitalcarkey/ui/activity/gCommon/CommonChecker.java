package com.cn.brarora.digitalcarkey.ui.activity.gCommon;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

/**
 * The radios the car key needs. A phone without one of them throws: it cannot be used.
 */
public class CommonChecker {

    /**
     * True when NFC is on; when it is off, its settings are opened and false is returned.
     */
    public static boolean checkNfcEnabled(Activity activity) {
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null) {
            // Callers must expect UnsupportedOperationException on a phone without NFC.
            throw new UnsupportedOperationException("no NFC");
        }
        if (adapter.isEnabled()) {
            return true;
        }
        // False means the user has been sent to the settings. Check again when this activity
        // returns.
        activity.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        return false;
    }

    /**
     * True when Bluetooth is on; when it is off, the user is asked to turn it on (the answer comes
     * back as requestCode) and false is returned.
     */
    public static boolean checkBluetoothEnabled(Activity activity, int requestCode) {
        if (BluetoothUtils.getAdapter(activity) == null) {
            throw new UnsupportedOperationException("no Bluetooth");
        }
        if (BluetoothUtils.bluetoothEnabled(activity)) {
            return true;
        }
        // The user's answer arrives in the activity's onActivityResult under requestCode.
        BleController.setBTEnable(activity, requestCode);
        return false;
    }
}
