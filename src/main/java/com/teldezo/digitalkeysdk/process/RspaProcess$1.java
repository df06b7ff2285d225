package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

/**
 * The end of an RKE command (RKE_COMMAND_END) for the RSPA flow: a remote start goes on with the
 * fob's control once the engine runs; a door lock is reported.
 */
class RspaProcess$1 implements Runnable {

    final RspaProcess this$0;
    final BleMessage val$e;

    RspaProcess$1(RspaProcess process, BleMessage message) {
        this$0 = process;
        val$e = message;
    }
    @Override
    public void run() {
        byte cmd = (Byte) val$e.getDataAt(0);
        if (this$0.reqRemoteStart) {
            this$0.reqRemoteStart = false;
            VehicleInfo latest = VehicleController.getInstance().getVehicleInfo(this$0.vehicleInfo.getUid());
            if (cmd == RkeCmd.REMOTE_START.getCmd() && latest != null && (latest.isEngineRun() || latest.isTeleEngineRun())) {
                RspaProcess.access$000(this$0, this$0.activity);
            } else {
                this$0.callbackRspaError(RspaProcess.RspaError.REMOTE_START_FAIL);
            }
        } else if (this$0.resDoorLockCmd) {
            this$0.resDoorLockCmd = false;
            if (cmd == RkeCmd.DOOR_LOCK.getCmd()) {
                this$0.listener.successDoorLock();
            }
        }
    }
}
