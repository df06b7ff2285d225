/*
 * Reads the new adapter state from the broadcast and passes it to BleController. When Bluetooth is
 * off, it records BT_OFF and asks for a disconnect. When it is on, it calls bleAutoConnect, which
 * does nothing while dontTryScan is set. It ignores other states, such as turning on or turning
 * off.
 */
package com.teldezo.digitalkeysdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;

/**
 * Bluetooth turned on or off (BluetoothAdapter.ACTION_STATE_CHANGED, registered by the app): off
 * ends the car link, on looks for the vehicle again.
 */
public class BleStatusBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = BleStatusBroadcastReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // If the extra is missing, the value is BluetoothAdapter.ERROR, which matches neither
        // branch, so nothing happens.
        int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
        Log.d(TAG, "bluetooth state : " + state);
        if (state == BluetoothAdapter.STATE_OFF) {
            // The status is set here directly, because bleDisconnect only posts DISCONNECT_COMMAND
            // on the event bus.
            BleConnectionService.bleConnectStatus = BleConnectStatus.BT_OFF;
            BleController.bleDisconnect(context);
        } else if (state == BluetoothAdapter.STATE_ON) {
            BleController.bleAutoConnect(context);
        }
    }
}
