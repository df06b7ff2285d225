/*
 * Serializable holder of app-wide values: the new app version, an update type and the main
 * vehicle's info, reached through a single lazily created instance. getInstance builds that
 * instance through load on the first call and returns the same object afterwards, ignoring the
 * Context passed on later calls.
 */
package com.cn.brarora.digitalcarkey.storage;

import android.content.Context;

import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.io.Serializable;

public class MyDataStorage implements Serializable {
    public String newAppVersion;
    public String updateType;
    public VehicleInfo mainVehicleInfo = null;

    private volatile static MyDataStorage singletonInstance = null;

    private MyDataStorage(){

    }

    public static MyDataStorage getInstance(Context context)
    {
        if(singletonInstance==null){
            synchronized (MyDataStorage.class){
                if(singletonInstance==null)
                    singletonInstance = load(context);
            }
        }
        return singletonInstance;
    }

    private static MyDataStorage load(Context context){
        MyDataStorage storage = new MyDataStorage();

        return storage;
    }

    public synchronized void save(Context context) {

    }

    public void init(Context context) {

    }
}
