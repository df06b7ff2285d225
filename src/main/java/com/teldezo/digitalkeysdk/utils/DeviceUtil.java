package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.os.Build;

/**
 * The phone's maker, model and Android version, as the servers are told, and its screen density.
 */
public class DeviceUtil {

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        // The release string the user sees, not the API level.
        return Build.VERSION.RELEASE;
    }

    /**
     * Density-independent pixels to the screen's pixels.
     */
    public static float dip2Pixel(Context context, float dip) {
        // Not rounded: for example, 16 dp at density 2.0 gives 32.0 px.
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
