/*
 * One shared instance registers a single default-network callback with the system
 * ConnectivityManager and turns its onAvailable and onLost calls into NetworkStatusEventBus
 * messages. The networkCallback field is both the registered callback and the "already started"
 * flag, and synchronized keeps two starting threads from each registering one.
 */
package com.cn.brarora.digitalcarkey.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import com.cn.brarora.digitalcarkey.event.NetworkStatusEventBus;

/**
 * Watches the phone's default network and posts NETWORK_AVAILABLE / NETWORK_UNAVAILABLE on
 * NetworkStatusEventBus as it comes and goes.
 */
public class MyConnectivityManager {

    private static final String TAG = MyConnectivityManager.class.getSimpleName();

    private static MyConnectivityManager singletonInstance;

    private ConnectivityManager.NetworkCallback networkCallback;

    public static synchronized MyConnectivityManager getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new MyConnectivityManager();
        }
        return singletonInstance;
    }

    /**
     * Starts the monitor once; later calls (the NFC service and the foreground service both start
     * it) leave the running one.
     */
    public synchronized void startNetworkConnectivityMonitor(Context context) {
        // A non-null callback means a monitor is already registered. Returning here keeps it from
        // registering twice and posting each event twice.
        if (networkCallback != null) {
            return;
        }
        Log.d(TAG, "startNetworkConnectivityMonitor");
        // When a default network already exists at registration, onAvailable follows promptly, so
        // subscribers learn the current state without waiting for a change.
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                Log.d(TAG, "onAvailable " + network);
                NetworkStatusEventBus.getInstance().post(new NetworkStatusEventBus.Message(NetworkStatusEventBus.Event.NETWORK_AVAILABLE));
            }

            @Override
            public void onLost(Network network) {
                Log.d(TAG, "onLost " + network);
                NetworkStatusEventBus.getInstance().post(new NetworkStatusEventBus.Message(NetworkStatusEventBus.Event.NETWORK_UNAVAILABLE));
            }
        };
        // The application context is used because the registered callback outlives whichever
        // Activity or Service first started the monitor.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(networkCallback);
    }
}
