package com.teldezo.digitalkeysdk.controller;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that keeps the controller; the message handling itself is native in sdklib2.
 */
class MessageHandlerCallback implements Handler.Callback {
    final VehicleController controller;

    static {
        System.loadLibrary("sdklib2");
    }

    MessageHandlerCallback(VehicleController controller) {
        this.controller = controller;
    }

    @Override
    public native boolean handleMessage(Message msg);
}
