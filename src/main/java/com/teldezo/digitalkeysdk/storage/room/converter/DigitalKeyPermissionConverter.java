package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;

import java.util.EnumSet;

/**
 * Both conversions are done in the native library loaded below, so the stored text format is
 * defined there.
 */
public class DigitalKeyPermissionConverter {
    @TypeConverter
    public static native EnumSet<DigitalKeyPermission> toPermission(String str);

    @TypeConverter
    public static native String toString(EnumSet<DigitalKeyPermission> permissions);

    static {
        // Loaded when the class initialises; if the library is missing, the first use of either
        // converter fails.
        System.loadLibrary("sdklib2");
    }
}
