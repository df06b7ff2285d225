/*
 * Room entity for a name/value table keyed by name, so each name appears in at most one row;
 * GLOBAL_DATA_OFFLINE_MODE_COUNTER is one such name.
 */
package com.teldezo.digitalkeysdk.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class OfflineData {
    public final static String GLOBAL_DATA_OFFLINE_MODE_COUNTER= "offlineModeCounter";
    @PrimaryKey
    @NonNull
    String name;
    String value;

    public OfflineData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }
    public String getValue() {
        return value;
    }

}
