package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.concurrent.Callable;

/**
 * Callable that syncs vehicle info, built entirely in native code.
 */
final class DKC$5 implements Callable {
    static {
        System.loadLibrary("sdklib2");
    }
    final Context val$context;
    final VehicleInfo[] val$vehicleInfoList;
    DKC$5(Context context, VehicleInfo[] vehicleInfoList) {
        this.val$context = context;
        this.val$vehicleInfoList = vehicleInfoList;
    }
    @Override
    public native Object call() throws Exception;
    public native JsonObject call_2() throws Exception;
}
