/*
 * Stores a VehicleStatus as Gson JSON text for Room. No null or empty-string check is made, so
 * such input goes to Gson unchanged.
 */
package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.teldezo.digitalkeysdk.storage.VehicleStatus;

public class VehicleStatusConverter {
    public VehicleStatusConverter() {
    }

    @TypeConverter
    public static VehicleStatus toPermission(String status) {
        return (new Gson()).fromJson(status, VehicleStatus.class);
    }

    @TypeConverter
    public static String toString(VehicleStatus status) {
        return (new Gson()).toJson(status);
    }
}
