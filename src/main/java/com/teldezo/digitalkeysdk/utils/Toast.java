package com.teldezo.digitalkeysdk.utils;

import android.content.Context;

/**
 * The SDK's toasts.
 */
public class Toast {

    public static void showToastLong(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_LONG).show();
    }
}
