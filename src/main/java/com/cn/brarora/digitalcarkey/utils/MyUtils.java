package com.cn.brarora.digitalcarkey.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.preference.PreferenceManager;

import com.cn.brarora.digitalcarkey.ui.dialog.BleNfcSettingDialog;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

/**
 * The app's helpers for the screens.
 */
public class MyUtils {
    /** the request that turns Bluetooth on; GMainActivity connects to the car on its result */
    private static final int REQUEST_BT_ENABLE = 1070;

    /**
     * Whether the service (one of this app's) is running.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Asks the user to turn Bluetooth on when it is off; when it is on, looks for the car again.
     */
    public static void checkBluetoothEnabled(Activity activity) {
        if (BluetoothUtils.bluetoothEnabled(activity)) {
            BleController.bleConnect(activity);
        } else {
            BleController.setBTEnable(activity, REQUEST_BT_ENABLE);
        }
    }

    /**
     * Whether the user asked not to be shown the Bluetooth setting dialog again (BleNfcSettingDialog keeps it).
     */
    public static boolean isDontShowBlePop(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BleNfcSettingDialog.PREF_DONT_SHOW_BLE_POP, false);
    }

    /**
     * A job that gives false, for a step that cannot start.
     */
    public static ListenableFuture<Boolean> returnFalse(ListeningExecutorService executor) {
        return executor.submit(() -> false);
    }
}
