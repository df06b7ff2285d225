package com.teldezo.digitalkeysdk;

import android.content.Context;

/**
 * Thin holder for native offline-mode methods; all logic lives in sdklib2.
 */
public class OfflineMananger {
    public native boolean isOfflineMode(Context context);

    public native int getOfflineModeCounter();

    public native void addOfflineModeCounter();


    public static native OfflineMananger getInstance();

    static OfflineMananger singletonInstance;

    static {
        // Loads the same native library as DigitalKeySdkManager.
        System.loadLibrary("sdklib2");
    }
}
