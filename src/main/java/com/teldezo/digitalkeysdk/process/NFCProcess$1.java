/*
 * A Runnable that carries an NFCProcess and an NFCMessage; its run is implemented in the native
 * library loaded at class initialization.
 */
package com.teldezo.digitalkeysdk.process;

import com.teldezo.digitalkeysdk.evnet.NFCMessage;

class NFCProcess$1 implements Runnable {
    static {
        System.loadLibrary("sdklib2");
    }

    final NFCProcess this$0;
    final NFCMessage val$message;

    NFCProcess$1(NFCProcess process, NFCMessage message) {
        this$0 = process;
        val$message = message;
    }
    @Override
    public native void run();
}
