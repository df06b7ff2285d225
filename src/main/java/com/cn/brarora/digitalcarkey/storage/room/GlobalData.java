package com.cn.brarora.digitalcarkey.storage.room;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One of the app's named settings (customerNumber, smsCertified, ecCertLastUpdateDate...).
 */
@Entity
public class GlobalData {
    /**
     * The name is the key, so storing a setting again replaces its row instead of adding another.
     */
    @PrimaryKey
    @NonNull
    public String name;
    public String value;

    public GlobalData(@NonNull String name, String value) {
        this.name = name;
        this.value = value;
    }
}
