package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.VehicleFeature;

/**
 * The array is converted to and from text in the native library, so its stored format is defined
 * there.
 */
public class VehicleFeatureConverter {
    @TypeConverter
    public static native VehicleFeature[] toPermission(String str);

    @TypeConverter
    public static native String toString(VehicleFeature[] vehicleFeatures);

    static {
        System.loadLibrary("sdklib2");
    }
}
