package com.teldezo.digitalkeysdk.process;

import android.os.Handler;
import android.os.Message;

/**
 * The Handler callback for this process. Its message handling is native.
 */
class RspaProcess$3 implements Handler.Callback {
    static {
        System.loadLibrary("sdklib2");
    }

    final RspaProcess this$0;

    RspaProcess$3(RspaProcess process) {
        this$0 = process;
    }

    @Override
    public native boolean handleMessage(Message msg);
}
