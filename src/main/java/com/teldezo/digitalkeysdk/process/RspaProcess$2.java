package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.evnet.BleMessage;

/**
 * A second task bound to one BleMessage. Its run body is native.
 */
class RspaProcess$2 implements Runnable {
    static {
        System.loadLibrary("sdklib2");
    }

    final RspaProcess this$0;
    final BleMessage val$e;

    RspaProcess$2(RspaProcess process, BleMessage message) {
        this$0 = process;
        val$e = message;
    }
    @Override
    public native void run();
}
