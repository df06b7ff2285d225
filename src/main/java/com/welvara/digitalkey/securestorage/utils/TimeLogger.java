package com.welvara.digitalkey.securestorage.utils;

import android.util.Log;

/**
 * Logs how long passed between stamps: each stamp gives the milliseconds since the previous
 * stamp (or since construction) and since construction.
 */
public class TimeLogger {

    private static final String TAG = "TimeLogger";

    private final long start;
    private long last;

    public TimeLogger() {
        // nanoTime is used so that changes to the wall clock do not distort the intervals.
        start = System.nanoTime() / 1000000L;
        last = start;
    }

    public void stamp(String label) {
        long now = System.nanoTime() / 1000000L;
        Log.d(TAG, label + " : +" + (now - last) + " ms (total " + (now - start) + " ms)");
        last = now;
    }
}
