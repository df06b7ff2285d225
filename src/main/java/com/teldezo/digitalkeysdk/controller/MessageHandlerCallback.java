package com.teldezo.digitalkeysdk.controller;

import android.os.Handler;
import android.os.Message;

/**
 * Handler callback that keeps the controller; its one message is the status check timeout.
 */
class MessageHandlerCallback implements Handler.Callback {
    final VehicleController controller;

    MessageHandlerCallback(VehicleController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        VehicleController.checkVehicleStatusCallback callback = controller.checkVehicleStatusCallback;
        if (callback != null) {
            controller.checkVehicleStatusCallback = null;
            callback.failed();
        }
        return true;
    }
}
