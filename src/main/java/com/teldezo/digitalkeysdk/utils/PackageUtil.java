/*
 * Reads the version name and version code of an installed package from the PackageManager, with
 * flags 0. A package that is not found is logged at debug level and gives an empty name or 0
 * instead of an exception.
 */
package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Version of an installed package.
 */
public class PackageUtil {

    private static final String TAG = PackageUtil.class.getSimpleName();

    public static String getApplicationVersionName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.toString());
            // An empty name is what a package that is not installed gives.
            return "";
        }
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getApplicationVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, e.toString());
            return 0;
        }
    }
}
