/*
 * Provides one shared Guava EventBus for BLE notifications, along with the Event kinds and the
 * Message wrapper posted on it. Publishers build a Message from an Event and an optional payload,
 * and subscribers read getWhat and index into the payload. The private constructor leaves
 * getInstance as the only entry point.
 */
package com.cn.brarora.digitalcarkey.event;

import android.content.Context;

import com.google.common.eventbus.EventBus;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

/**
 * BleEventBus is a messaging system to facilitate loosely-coupled communications among
 * the Android system components.
 */

public class BleEventBus {

    /**
     * Stays null until the first getInstance call wraps a new EventBus in it.
     */
    private static AtomicReference<EventBus> singletonInstance = null;

    public enum Event {
        BLE_CONNECTED,
        BLE_DISCONNECTED,
        BLE_LINK_LOSS,
        RKE_START,
        RKE_END,
        RTC_SYNC_START,
        RTC_SYNC_END,
        DK_SYNC_START,
        DK_SYNC_END,
        SCAN_START,
        SCAN_END,
        FILTER_START,
        FILTER_END,
        SESSION_START,
        SESSION_END,
        BLE_WRITE,
        BLE_WRITE_DEC,
        BLE_READ,
        BLE_READ_DEC
    }

    public static class Message {
        private Event what;
        private Object[] data;
        private Context context;

        public Message(Event what) {
            this(null, what);
        }

        /**
         * Stores a one-element array holding null, so the payload is never a null array:
         * Message(BLE_CONNECTED) gives getDataAt(0) == null and toString shows data=[null].
         */
        public Message(Context context, Event what) {
            this(context, what, new Object[]{null});
        }

        public Message(Event what, Object... data) {
            this(null, what, data);
        }

        public Message(Context context, Event what, Object... data) {
            this.context = context;
            this.what = what;
            this.data = data;
        }

        public Event getWhat() { return what; }
        public Object[] getData() { return data; }
        /**
         * Indexes the array directly, so an idx outside its length throws
         * ArrayIndexOutOfBoundsException.
         */
        public Object getDataAt(int idx) { return data[idx]; }

        @Override
        public String toString() {
            return "BleEventBus.Message{" + "what=" + what + ", data=" + Arrays.toString(data) + '}';
        }
    }

    private BleEventBus() {
        super();
    }

    public static EventBus getInstance() {
        // Creates the bus only when no reference is held yet; later calls return the bus already
        // stored.
        if (singletonInstance == null) {
            singletonInstance = new AtomicReference<>(new EventBus());
        }
        return singletonInstance.get();
    }
}
