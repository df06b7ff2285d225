/*
 * Lets Room keep a VehicleFeature array in a single text column, with one static method for each
 * direction.
 */
package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.VehicleFeature;

/**
 * The array is stored as the names of its features joined by commas; null stays null and an
 * empty array is stored as "".
 */
public class VehicleFeatureConverter {
    @TypeConverter
    public static VehicleFeature[] toPermission(String str) {
        if (str == null) {
            return null;
        }
        // Checked before splitting because "".split(",") yields one empty name, which valueOf
        // would reject; this keeps an empty array round-tripping as empty.
        if (str.isEmpty()) {
            return new VehicleFeature[0];
        }

        String[] names = str.split(",");
        VehicleFeature[] vehicleFeatures = new VehicleFeature[names.length];
        for (int i = 0; i < names.length; i++) {
            // Element order and duplicates follow the stored names; an unknown name throws
            // IllegalArgumentException from valueOf.
            vehicleFeatures[i] = VehicleFeature.valueOf(names[i]);
        }
        return vehicleFeatures;
    }

    @TypeConverter
    public static String toString(VehicleFeature[] vehicleFeatures) {
        if (vehicleFeatures == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // Elements must be non-null, since name() is called on each. The comma is added only once
        // a name is already present, so two features give two names joined by one comma.
        for (VehicleFeature vehicleFeature : vehicleFeatures) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(vehicleFeature.name());
        }
        return sb.toString();
    }
}
