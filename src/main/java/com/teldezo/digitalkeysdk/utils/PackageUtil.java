package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version of an installed package; "" when it is not installed.
 */
public class PackageUtil {

    private static final String TAG = PackageUtil.class.getSimpleName();

    public static String getApplicationVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.toString());
            return "";
        }
    }
}
