/*
 * Lets Room keep a VehicleDataState column as text, with one static method for each direction.
 */
package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.VehicleDataState;

/**
 * A VehicleDataState is stored as its name; null stays null.
 */
public class VehicleDataStateConverter {
    @TypeConverter
    public static VehicleDataState toPermission(String str) {
        // valueOf throws IllegalArgumentException for a name with no matching constant, so
        // renaming a constant makes rows already stored unreadable.
        return str == null ? null : VehicleDataState.valueOf(str);
    }

    @TypeConverter
    public static String toString(VehicleDataState vehicleDataState) {
        return vehicleDataState == null ? null : vehicleDataState.name();
    }
}
