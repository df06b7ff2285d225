package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

/**
 * Callable for certificate download; certType selects the certificate, and the request is built
 * natively.
 */
final class DKC$8 implements Callable {
    static {
        System.loadLibrary("sdklib2");
    }
    final Context val$context;
    final String val$certType;
    DKC$8(Context context, String certType) {
        this.val$context = context;
        this.val$certType = certType;
    }
    @Override
    public native Object call() throws Exception;
    public native JsonObject call_2() throws Exception;
}
