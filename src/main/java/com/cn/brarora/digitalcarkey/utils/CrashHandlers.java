/*
 * A process-wide singleton that init installs as the default uncaught-exception handler. It logs
 * each crash with the thread's name, then passes it to whichever handler was installed before, so
 * that handler's crash behaviour still follows.
 */
package com.cn.brarora.digitalcarkey.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs a crash of any thread, then hands it to the handler that was there before.
 */
public class CrashHandlers implements Thread.UncaughtExceptionHandler {
    private static final String TAG = CrashHandlers.class.getSimpleName();

    private static CrashHandlers singletonInstance;

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandlers getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new CrashHandlers();
        }
        return singletonInstance;
    }

    public void init(Context context) {
        // Without this guard, a second init would store this instance as its own predecessor, and
        // uncaughtException would call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e(TAG, "crash in " + thread.getName(), e);
        // With no earlier handler, the crash is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, e);
        }
    }
}
