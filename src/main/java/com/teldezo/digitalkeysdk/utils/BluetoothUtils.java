package com.teldezo.digitalkeysdk.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * The phone's Bluetooth adapter.
 */
public class BluetoothUtils {

    /**
     * Null when the system has no Bluetooth service or the device has no adapter; callers must
     * check.
     */
    public static BluetoothAdapter getAdapter(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    /**
     * False when the phone has no Bluetooth or it is off.
     */
    public static boolean bluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        // The null check comes first, so a device without Bluetooth reads as disabled instead of
        // throwing.
        return adapter != null && adapter.isEnabled();
    }
}
