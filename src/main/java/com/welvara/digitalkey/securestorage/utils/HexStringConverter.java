package com.welvara.digitalkey.securestorage.utils;

import com.talnobex.utils.HexUtils;

/**
 * Hex text to bytes and back, through com.talnobex.utils.HexUtils. The output is lower case and is
 * not capped in length; null gives null in both directions.
 */
public class HexStringConverter {

    private HexStringConverter() {
    }

    /**
     * "9000" gives {0x90, 0x00}; an odd length or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] stringToHex(String hex) {
        // Null is passed through rather than thrown, so callers must handle a null result.
        if (hex == null) {
            return null;
        }
        return HexUtils.toByteArray(hex);
    }

    public static String hexToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Converts the whole array.
        return HexUtils.toHexString(bytes, bytes.length);
    }
}
