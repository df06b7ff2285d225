package com.teldezo.digitalkeysdk.storage;

import android.content.Context;

import java.io.Serializable;

/**
 * Singleton; the constructor is private, so instances come only from getInstance. Like the app's
 * own MyDataStorage, it keeps its values in memory only.
 */
public class MyDataStorage implements Serializable {
    private static MyDataStorage singletonInstance = null;
    public String updateType = null;
    public String newAppVersion = null;
    public VehicleInfo mainVehicleInfo = null;

    private MyDataStorage() {
    }

    /**
     * Get the singleton instance.
     */
    public static MyDataStorage getInstance(Context context) {
        synchronized (MyDataStorage.class) {
            if (singletonInstance == null)
                singletonInstance = load(context);
            return singletonInstance;
        }
    }

    /**
     * Gives a new empty instance; nothing is read from the context.
     */
    private static MyDataStorage load(Context context) {
        return new MyDataStorage();
    }

    public void init(Context context) {
    }

    /**
     * Synchronized so that concurrent saves on one instance do not interleave.
     */
    public synchronized void save(Context context) {
    }
}
