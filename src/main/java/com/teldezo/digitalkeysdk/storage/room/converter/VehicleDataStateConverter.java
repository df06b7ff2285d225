package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.VehicleDataState;

/**
 * Mapping of VehicleDataState to and from text lives in the native library loaded below.
 */
public class VehicleDataStateConverter {
    @TypeConverter
    public static native VehicleDataState toPermission(String str);

    @TypeConverter
    public static native String toString(VehicleDataState vehicleDataState);

    static {
        System.loadLibrary("sdklib2");
    }
}
