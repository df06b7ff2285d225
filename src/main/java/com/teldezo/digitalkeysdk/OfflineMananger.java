package com.teldezo.digitalkeysdk;

import android.content.Context;

import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.room.OfflineData;

/**
 * Offline mode: the app has no link to the digital key server. The counter is kept in the
 * offlineModeCounter row of OfflineData.
 */
public class OfflineMananger {
    /**
     * Offline while the digital key server is out of reach (the app marks it at start).
     */
    public boolean isOfflineMode(Context context) {
        return !DigitalKeySdkManager.getInstance().isDkcConnectivity();
    }

    /**
     * 0 while nothing is counted.
     */
    public int getOfflineModeCounter() {
        return SDKDatabaseHolder.getInstance().getDatabase().offlineDataDao().getInt(OfflineData.GLOBAL_DATA_OFFLINE_MODE_COUNTER);
    }

    public void addOfflineModeCounter() {
        int counter = getOfflineModeCounter() + 1;
        SDKDatabaseHolder.getInstance().getDatabase().offlineDataDao().insert(new OfflineData(OfflineData.GLOBAL_DATA_OFFLINE_MODE_COUNTER, String.valueOf(counter)));
    }


    public static OfflineMananger getInstance() {
        synchronized (OfflineMananger.class) {
            if (singletonInstance == null)
                singletonInstance = new OfflineMananger();
            return singletonInstance;
        }
    }

    static OfflineMananger singletonInstance;
}
