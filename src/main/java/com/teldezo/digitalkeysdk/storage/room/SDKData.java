/*
 * Name/value record shaped like OfflineData whose two getters are native; the static block loads
 * sdklib2 when the class is first initialized, and a failed load stops that initialization.
 */
package com.teldezo.digitalkeysdk.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class SDKData {
    public final static String SDK_DATA_OFFLINE_MODE_COUNTER= "offlineModeCounter";
    @PrimaryKey
    @NonNull
    String name;
    String value;

    static {
        System.loadLibrary("sdklib2");
    }

    public SDKData(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public native String getName();
    public native String getValue();

}
