package com.teldezo.digitalkeysdk.process;

import android.os.Handler;
import android.os.Message;

/**
 * The Handler callback for this process: 333 is the command's timeout.
 */
class RspaProcess$3 implements Handler.Callback {

    final RspaProcess this$0;

    RspaProcess$3(RspaProcess process) {
        this$0 = process;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 333) {
            this$0.callbackRspaError(RspaProcess.RspaError.TIMEOUT);
            return true;
        }
        return false;
    }
}
