package com.welvara.digitalkey.securestorage.utils;

import java.util.concurrent.CountDownLatch;

/**
 * A one-shot result handed from one thread to another: the first set, with a value or a
 * Throwable, wins, and get blocks until then.
 */
public class Settable<T> {

    private final CountDownLatch done = new CountDownLatch(1);
    private T value;
    private Throwable error;

    public synchronized void set(T value) {
        // Once set, later calls are ignored, whether they carry a value or an error; set(null)
        // counts as set.
        if (done.getCount() == 0) {
            return;
        }
        this.value = value;
        done.countDown();
    }

    public synchronized void set(Throwable error) {
        if (done.getCount() == 0) {
            return;
        }
        this.error = error;
        done.countDown();
    }

    /**
     * Waits for set, then returns the value or throws the Throwable that was set.
     */
    public T get() throws Throwable {
        // Waits with no timeout, so it blocks forever if nothing is ever set; an interrupt
        // surfaces as InterruptedException.
        done.await();
        // The fields are read under the same lock they were written under.
        synchronized (this) {
            if (error != null) {
                throw error;
            }
            return value;
        }
    }
}
