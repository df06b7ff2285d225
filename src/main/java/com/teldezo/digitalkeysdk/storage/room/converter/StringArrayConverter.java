/*
 * Stores a String array as a Gson JSON array in one text column. A null array is written as an
 * empty string, which is read back as null.
 */
package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

public class StringArrayConverter {
    @TypeConverter
    public static String[] toPermission(String value) {
        if ("".equalsIgnoreCase(value)) {
            return null;
        }

        return (new Gson()).fromJson(value, String[].class);
    }

    @TypeConverter
    public static String toString(String[] value) {
        if (null == value) {
            return "";
        }

        return (new Gson()).toJson(value);
    }
}
