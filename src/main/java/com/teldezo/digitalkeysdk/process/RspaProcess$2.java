package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.evnet.BleMessage;

/**
 * The vehicle's RSPA answer: RSPA_START means ready; RSPA_FAIL (data: HMI, fail code, control
 * status) is an error, the fob's (control status 2) or the conditions'.
 */
class RspaProcess$2 implements Runnable {

    final RspaProcess this$0;
    final BleMessage val$e;

    RspaProcess$2(RspaProcess process, BleMessage message) {
        this$0 = process;
        val$e = message;
    }
    @Override
    public void run() {
        if (val$e.getWhat() == BleMessage.Event.RSPA_START) {
            this$0.listener.rspaReady();
            return;
        }
        byte controlStatus = (Byte) val$e.getDataAt(2);
        this$0.callbackRspaError(controlStatus == 2 ? RspaProcess.RspaError.USE_FOB : RspaProcess.RspaError.RSPA_CONDITION_MISMATCH);
    }
}
