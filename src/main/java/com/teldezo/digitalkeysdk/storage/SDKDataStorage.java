package com.teldezo.digitalkeysdk.storage;

import android.content.Context;

import java.io.Serializable;

/**
 * Same shape as MyDataStorage: a natively managed singleton, with the constructor private and all
 * access through getInstance.
 */
public class SDKDataStorage implements Serializable {
    static {System.loadLibrary("sdklib2");}

    private static SDKDataStorage singletonInstance = null;
    public String updateType = null;
    public String newAppVersion = null;
    public VehicleInfo mainVehicleInfo = null;

    private SDKDataStorage() {
    }

    /**
     * Get the singleton instance.
     */
    public native static SDKDataStorage getInstance(Context context);

    private static native SDKDataStorage load(Context context);
    public native void init(Context context);

    /**
     * Synchronized so concurrent saves on the shared instance are serialised.
     */
    public synchronized native void save(Context context);
}
