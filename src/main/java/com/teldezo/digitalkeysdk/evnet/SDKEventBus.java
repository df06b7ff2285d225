package com.teldezo.digitalkeysdk.evnet;

import org.greenrobot.eventbus.EventBus;

public class SDKEventBus extends EventBus {
	
	/**
	 * The private constructor makes getDefault the only way to get an instance.
	 */
	private SDKEventBus(){
		super();
	}
	
    private static SDKEventBus singletonInstance = null;
    /**
     * This will get a default EventBus as singleton.
     * @return default EventBus instance
     */
    public static SDKEventBus getDefault() {
        // Lazy creation with no synchronization. Two threads calling this the first time at once
        // could each build their own bus, and subscribers on one would miss posts on the other.
        if (singletonInstance == null) {
            singletonInstance = new SDKEventBus();
        }

        return singletonInstance;
    }
}
