package com.teldezo.digitalkeysdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The SDK's and the app's toasts. They may be asked for from any thread: each is shown on the
 * main thread.
 */
public class Toast {

    public static void showToastLong(Context context, int resId) {
        // The string is resolved on the caller's thread, so a bad resId throws there, not on the
        // main thread.
        show(context, context.getString(resId), android.widget.Toast.LENGTH_LONG);
    }

    public static void showToastShort(Context context, int resId) {
        show(context, context.getString(resId), android.widget.Toast.LENGTH_SHORT);
    }

    public static void showToastShort(Context context, String text) {
        show(context, text, android.widget.Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        // The toast is always posted, even from the main thread, so it shows after the current
        // work finishes.
        new Handler(Looper.getMainLooper()).post(() -> android.widget.Toast.makeText(context, text, duration).show());
    }
}
