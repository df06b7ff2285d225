package com.welvara.digitalkey.securestorage;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Runs each task on the main thread by posting it to the main Looper, e.g. as the executor of
 * Futures.addCallback so that callbacks may touch views.
 */
public class UiThreadExecutor implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // The task is always posted, even from the main thread, so it runs after the current
        // message.
        handler.post(command);
    }
}
