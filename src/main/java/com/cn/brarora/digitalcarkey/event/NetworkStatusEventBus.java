/*
 * Provides one shared Guava EventBus for network availability changes, with its Event kinds and a
 * Message type whose fields are public. Callers fetch the bus through getInstance to post or
 * register.
 */
package com.cn.brarora.digitalcarkey.event;

import com.google.common.eventbus.EventBus;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * NetworkStatusEventBus is a messaging system to facilitate loosely-coupled communications among
 * the Android system components.
 */

public class NetworkStatusEventBus {

    private static AtomicReference<EventBus> singletonInstance = null;

    public enum Event {
        NETWORK_AVAILABLE,
        NETWORK_UNAVAILABLE
    }

    public static class Message {
        public Event what;
        public Object[] data;

        /**
         * Leaves data null, so toString prints data=null instead of an array.
         */
        public Message(Event what) {
            this.what = what;
        }

        public Message(Event what, Object... data) {
            this.what = what;
            this.data = data;
        }

        @Override
        public String toString() {
            return "NetworkStatusEventBus.Message{" + "what=" + this.what + ", data=" + Arrays.toString(this.data) + '}';
        }
    }

    private NetworkStatusEventBus() {
        super();
    }

    public static EventBus getInstance() {
        // Locking on the class makes the null check and the creation one step, so concurrent first
        // calls create a single bus; the read after the block uses the stored reference.
        synchronized (NetworkStatusEventBus.class) {
            if (singletonInstance == null) {
                singletonInstance = new AtomicReference<>(new EventBus());
            }
        }
        return singletonInstance.get();
    }
}
