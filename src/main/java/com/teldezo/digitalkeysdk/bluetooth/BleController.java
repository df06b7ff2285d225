package com.teldezo.digitalkeysdk.bluetooth;

import android.content.Context;

import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;

/**
 * The app's entry to the car link over Bluetooth LE; the connection service acts on its requests.
 */
public class BleController {

    public static void bleDisconnect(Context context) {
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.DISCONNECT_COMMAND));
    }
}
