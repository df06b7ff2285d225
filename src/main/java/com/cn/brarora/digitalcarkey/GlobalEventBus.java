/*
 * Supplies a single Guava EventBus that every caller of getInstance shares, built lazily on the
 * first call.
 */
package com.cn.brarora.digitalcarkey;

import com.google.common.eventbus.EventBus;

import java.util.concurrent.atomic.AtomicReference;

public class GlobalEventBus {
    private GlobalEventBus() {}
    private static volatile AtomicReference<EventBus> singletonInstance = null;
    // lazy init with double-checked locking
    public static EventBus getInstance() {
        if(singletonInstance == null)
            synchronized (GlobalEventBus.class) {
                // The second check under the class lock means two threads that both saw null still
                // create only one bus.
                if (singletonInstance == null) {
                    singletonInstance = new AtomicReference<>(new EventBus());
                }
            }
        return singletonInstance.get();
    }
}
