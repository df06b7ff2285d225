package com.teldezo.digitalkeysdk.storage.room.converter;

import androidx.room.TypeConverter;

import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;

import java.util.EnumSet;

/**
 * The set is stored as the names of its permissions joined by commas; null stays null and an
 * empty set is stored as "".
 */
public class DigitalKeyPermissionConverter {
    @TypeConverter
    public static EnumSet<DigitalKeyPermission> toPermission(String str) {
        if (str == null) {
            return null;
        }

        EnumSet<DigitalKeyPermission> permissions = EnumSet.noneOf(DigitalKeyPermission.class);
        if (!str.isEmpty()) {
            for (String name : str.split(",")) {
                permissions.add(DigitalKeyPermission.valueOf(name));
            }
        }
        return permissions;
    }

    @TypeConverter
    public static String toString(EnumSet<DigitalKeyPermission> permissions) {
        if (permissions == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        for (DigitalKeyPermission permission : permissions) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(permission.name());
        }
        return sb.toString();
    }
}
