package com.teldezo.digitalkeysdk.storage;

import android.content.Context;

import java.io.Serializable;

/**
 * Same shape as MyDataStorage: a singleton kept in memory, with the constructor private and all
 * access through getInstance.
 */
public class SDKDataStorage implements Serializable {
    private static SDKDataStorage singletonInstance = null;
    public String updateType = null;
    public String newAppVersion = null;
    public VehicleInfo mainVehicleInfo = null;

    private SDKDataStorage() {
    }

    /**
     * Get the singleton instance.
     */
    public static SDKDataStorage getInstance(Context context) {
        synchronized (SDKDataStorage.class) {
            if (singletonInstance == null)
                singletonInstance = load(context);
            return singletonInstance;
        }
    }

    /**
     * Gives a new empty instance; nothing is read from the context.
     */
    private static SDKDataStorage load(Context context) {
        return new SDKDataStorage();
    }

    public native void init(Context context);

    /**
     * Synchronized so concurrent saves on the shared instance are serialised.
     */
    public synchronized native void save(Context context);
}
