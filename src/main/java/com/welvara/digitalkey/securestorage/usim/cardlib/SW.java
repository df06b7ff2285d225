package com.welvara.digitalkey.securestorage.usim.cardlib;

import com.welvara.digitalkey.securestorage.utils.ByteUtils;

/**
 * Two-byte status word; certain SW1 values carry a count or length in SW2, exposed as extraInfo.
 */
public class SW {

    static { System.loadLibrary("sdklib"); }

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

        // SW1 0x60 is rejected, so building one from card bytes throws IllegalArgumentException.
        switch (sw1) {
            case (byte) 0x60:
                throw new IllegalArgumentException("60XX is not a valid Status Word");
            case (byte) 0x61:
                extraInfo = sw2;
                hasExtraInfo = true;
                break;
            case (byte) 0x62:
                if(sw2 >= 0x02 && sw2 <= 0x80) {
                    extraInfo = sw2;
                    hasExtraInfo = true;
                }
                break;
            case (byte) 0x63:
                // sw2 is a signed byte, so 0xC0 to 0xCF are negative and this range never matches;
                // 63CX never sets extraInfo.
                if(sw2 >= 0xC0 && sw2 <= 0xCF) {
                    // Example: 63C3 would give a counter of 3.
                    extraInfo = (byte) (sw2 - 0xC0);
                    hasExtraInfo = true;
                }
                break;
            case (byte) 0x64:
                if(sw2 >= 0x02 && sw2 <= 0x80) {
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

    public SW(byte sw1, byte sw2) {
        this(ByteUtils.toShort(new byte[]{sw1, sw2}));
    }

    @Override
    public native boolean equals(Object obj);

    public native short toShort();

    public native byte getSW1();

    public native byte getSW2();

    public native byte[] getBytes();

    public native boolean hasExtraInfo();

    public native String getDescription();

    public native byte getExtraInfo();

    @Override
    public native String toString();
}
