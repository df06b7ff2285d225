package com.teldezo.digitalkeysdk.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OfflineData {
    /**
     * Used as a name key for the row holding the offline mode counter.
     */
    public final static String GLOBAL_DATA_OFFLINE_MODE_COUNTER= "offlineModeCounter";
    @PrimaryKey
    @NonNull
    String name;
    String value;

    static {
        // Needed because getName and getValue are native; calling them before this load would
        // fail.
        System.loadLibrary("sdklib2");
    }

    public OfflineData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public native String getName();
    public native String getValue();

}
