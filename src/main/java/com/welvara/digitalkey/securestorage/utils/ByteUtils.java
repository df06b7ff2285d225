package com.welvara.digitalkey.securestorage.utils;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Byte array helpers for APDU and protocol payloads. Shorts are written and read big-endian
 * (first byte is the high byte) unless a caller asks for the low byte first.
 */
public class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Two bytes, high byte first: 0x9000 gives {0x90, 0x00}.
     */
    public static byte[] toBytes(short value) {
        // The byte casts keep the low 8 bits of each shift.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /**
     * Two bytes of value; a negative order gives the low byte first (VehicleInfo passes -1 to
     * put the low byte of a 10-bit value into the first byte), any other order the high byte
     * first as toBytes(short).
     */
    public static byte[] toBytes(short value, int order) {
        if (order < 0) {
            // For example, 0x0312 gives {0x12, 0x03}.
            return new byte[]{(byte) value, (byte) (value >> 8)};
        }
        return toBytes(value);
    }

    /**
     * Reads the first two bytes as a big-endian short; fewer than two bytes throw.
     */
    public static short toShort(byte[] bytes) {
        // & 0xFF stops sign extension: {0x90, 0x00} gives 0x9000, which is -28672 as a short.
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    /**
     * Copies len bytes starting at offset; a range outside src throws
     * ArrayIndexOutOfBoundsException.
     */
    public static byte[] copyByteArray(byte[] src, int offset, int len) {
        // A negative len throws NegativeArraySizeException before any copy.
        byte[] dest = new byte[len];
        System.arraycopy(src, offset, dest, 0, len);
        return dest;
    }

    /**
     * Same as Arrays.copyOfRange: from inclusive, to exclusive.
     */
    public static byte[] copyOfRange(byte[] src, int from, int to) {
        return Arrays.copyOfRange(src, from, to);
    }

    /**
     * Concatenates the arrays in order; a null array adds nothing.
     */
    public static byte[] append(byte[]... arrays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A null varargs array gives an empty result.
        if (arrays != null) {
            for (byte[] array : arrays) {
                if (array != null) {
                    // ByteArrayOutputStream's write(byte[], int, int) throws no IOException, so no
                    // try is needed.
                    out.write(array, 0, array.length);
                }
            }
        }
        return out.toByteArray();
    }
}
