/*
 * Keeps app-wide update info and the main VehicleInfo. Getting the instance, loading, initializing
 * and saving are all native methods, so the static block must load the native library before any
 * of them runs.
 */
package com.teldezo.digitalkeysdk.storage;

import android.content.Context;

import java.io.Serializable;

public class MyDataStorage implements Serializable {
    static {System.loadLibrary("sdklib2");}

    private static MyDataStorage singletonInstance = null;
    public String updateType = null;
    public String newAppVersion = null;
    public VehicleInfo mainVehicleInfo = null;

    private MyDataStorage() {
    }

    /**
     * Get the singleton instance.
     */
    public native static MyDataStorage getInstance(Context context);

    private static native MyDataStorage load(Context context);
    public native void init(Context context);

    public synchronized native void save(Context context);
}
