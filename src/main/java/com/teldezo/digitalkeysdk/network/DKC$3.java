package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;

import java.util.concurrent.Callable;

/**
 * Callable for the phone key list result, built entirely in native code.
 */
final class DKC$3 implements Callable {
    static {
        System.loadLibrary("sdklib2");
    }
    final Context val$context;
    final IauPhoneKeyList val$phoneKeyList;
    final String val$uid;
    DKC$3(Context context, IauPhoneKeyList phoneKeyList, String uid) {
        this.val$context = context;
        this.val$phoneKeyList = phoneKeyList;
        this.val$uid = uid;
    }
    @Override
    public native Object call() throws Exception;
    public native JsonObject call_2() throws Exception;
}
