/*
 * Maps a DigitalKeyInfo to and from a JSON text column through Gson so Room can persist it. A null
 * object is written as an empty string, and an empty string is read back as null.
 */
package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;

public class DigitalKeyInfoConverter {
    public DigitalKeyInfoConverter() {
    }

    @TypeConverter
    public static DigitalKeyInfo toPermission(String value) {
        if ("".equalsIgnoreCase(value)) {
            return null;
        }

        return (new Gson()).fromJson(value, DigitalKeyInfo.class);
    }

    @TypeConverter
    public static String toString(DigitalKeyInfo data) {
        if (null == data) {
            return "";
        }

        return (new Gson()).toJson(data);
    }
}
