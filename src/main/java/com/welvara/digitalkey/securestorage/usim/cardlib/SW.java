/*
 * Models a two-byte status word, keeping SW1, SW2 and their combined short together with an
 * optional description. The constructor rejects SW1 0x60. For SW1 families whose SW2 carries a
 * count or qualifier, it copies that value into extraInfo and sets hasExtraInfo. WellKnownSW.find
 * relies on hasExtraInfo to map such words to their generic entries, and equality and hashing use
 * only the short.
 */
package com.welvara.digitalkey.securestorage.usim.cardlib;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;

public class SW {

    /**
     * Package-private and set only by the main constructor.
     */
    boolean hasExtraInfo = false;
    byte extraInfo;

    private byte sw1;
    private byte sw2;
    private short sw;
    private String description;

    public SW(short sw) {
        this(sw, null);
    }

    public SW(short sw, String description) {
        this.sw1 = ByteUtils.toBytes(sw)[0];
        this.sw2 = ByteUtils.toBytes(sw)[1];
        this.sw = sw;
        this.description = description;

        // Only SW1 selects the case. For 61, 66 and 6C, SW2 is stored as is. For 62 and 64 it is
        // stored only within 0x02..0x80, and for 63 only within C0..CF, where the low nibble is
        // kept. Any other SW1 carries no extra info.
        switch (sw1) {
            case (byte) 0x60:
                throw new IllegalArgumentException("60XX is not a valid Status Word");
            case (byte) 0x61:
                extraInfo = sw2;
                hasExtraInfo = true;
                break;
            case (byte) 0x62:
                // For example, 6281 falls outside the range (0x81 > 0x80), so it has no extra
                // info, while 6250 stores 0x50.
                if((sw2 & 0xFF) >= 0x02 && (sw2 & 0xFF) <= 0x80) {
                    extraInfo = sw2;
                    hasExtraInfo = true;
                }
                break;
            case (byte) 0x63:
                // sw2 is a signed byte, so it is compared unsigned.
                if((sw2 & 0xFF) >= 0xC0 && (sw2 & 0xFF) <= 0xCF) {
                    // Example: 63C3 gives a counter of 3.
                    extraInfo = (byte) ((sw2 & 0xFF) - 0xC0);
                    hasExtraInfo = true;
                }
                break;
            case (byte) 0x64:
                // For example, 6401 falls below the range (0x01 < 0x02), so it has no extra info,
                // while 6402 stores 0x02.
                if((sw2 & 0xFF) >= 0x02 && (sw2 & 0xFF) <= 0x80) {
                    extraInfo = sw2;
                    hasExtraInfo = true;
                }
                break;
            case (byte) 0x66:
                extraInfo = sw2;
                hasExtraInfo = true;
                break;
            case (byte) 0x6C:
                extraInfo = sw2;
                hasExtraInfo = true;
                break;
            default:
                hasExtraInfo = false;
                break;
        }
    }

    /**
     * Combines the two bytes into a short and runs the full constructor, so 60XX throws here too
     * and the description stays null.
     */
    public SW(byte sw1, byte sw2) {
        this(ByteUtils.toShort(new byte[]{sw1, sw2}));
    }

    /**
     * Equal when the two-byte values are equal; the description is not compared.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SW)) {
            return false;
        }
        return sw == ((SW) obj).sw;
    }

    @Override
    public int hashCode() {
        // The short is sign-extended to an int, so 9000 gives a negative hash; this stays
        // consistent with equals because both use sw.
        return sw;
    }

    public short toShort() {
        return sw;
    }

    public byte getSW1() {
        return sw1;
    }

    public byte getSW2() {
        return sw2;
    }

    /**
     * Each call returns a new array, so callers may change it freely.
     */
    public byte[] getBytes() {
        return new byte[]{sw1, sw2};
    }

    public boolean hasExtraInfo() {
        return hasExtraInfo;
    }

    public String getDescription() {
        return description;
    }

    public native byte getExtraInfo();

    @Override
    public String toString() {
        // The mask prints 0x9000 as 9000 rather than as a sign-extended value.
        StringBuilder sb = new StringBuilder(String.format("SW[%04X", sw & 0xFFFF));
        if (description != null) {
            sb.append(' ').append(description);
        }
        if (hasExtraInfo) {
            sb.append(", extraInfo=").append(extraInfo & 0xFF);
        }
        return sb.append(']').toString();
    }
}
