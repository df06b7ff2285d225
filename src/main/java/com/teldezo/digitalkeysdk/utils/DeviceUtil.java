package com.teldezo.digitalkeysdk.utils;

import android.os.Build;

/**
 * The phone's maker, model and Android version, as the servers are told.
 */
public class DeviceUtil {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
