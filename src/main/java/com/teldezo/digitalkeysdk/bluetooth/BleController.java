package com.teldezo.digitalkeysdk.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

/**
 * The app's entry to the car link over Bluetooth LE; the connection service acts on its requests.
 */
public class BleController {
    private static final String TAG = BleController.class.getSimpleName();

    /**
     * Looks for the main vehicle (BleScannerService), which hands a found beacon to
     * BleConnectionService. A user's request, so it lifts a stop set by an earlier disconnect.
     */
    public static void bleConnect(Context context) {
        BleConnectionService.dontTryScan = false;
        startScan(context);
    }

    /**
     * Drops the current link and looks for the vehicle again.
     */
    public static void bleReconnect(Context context) {
        // startScan still skips the scan if isConnected remains true after this stop.
        context.stopService(new Intent(context, BleConnectionService.class));
        startScan(context);
    }

    /**
     * Looks for the vehicle unless a disconnect asked not to.
     */
    public static void bleAutoConnect(Context context) {
        if (BleConnectionService.dontTryScan) {
            Log.d(TAG, "bleAutoConnect : don't try scan");
            return;
        }
        startScan(context);
    }

    public static void bleDisconnect(Context context) {
        // Only posts DISCONNECT_COMMAND. BleScannerService stops itself when it receives this
        // event.
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.DISCONNECT_COMMAND));
    }

    /**
     * True while a session with the vehicle is open.
     */
    public static boolean isSessionConnected(Context context) {
        // Reads the service's static flag. The context is not used.
        return BleConnectionService.isConnected;
    }

    /**
     * Asks the user to turn Bluetooth on; the answer comes to the activity's onActivityResult.
     */
    public static void setBTEnable(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
    }

    private static void startScan(Context context) {
        // With Bluetooth off this ends with BT_OFF and no retry. The receiver scans again when
        // Bluetooth turns on.
        if (!BluetoothUtils.bluetoothEnabled(context)) {
            Log.d(TAG, "bluetooth off");
            BleConnectionService.bleConnectStatus = BleConnectStatus.BT_OFF;
            return;
        }
        if (BleConnectionService.isConnected) {
            Log.d(TAG, "already connected");
            return;
        }
        // If a scan is already running, this start is ignored (see
        // BleScannerService.onStartCommand).
        context.startService(new Intent(context, BleScannerService.class));
    }
}
