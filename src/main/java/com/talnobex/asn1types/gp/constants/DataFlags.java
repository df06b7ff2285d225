/*
 * Access and sharing flags for data objects. Each value is a distinct single bit, so several can
 * be OR-ed into one int mask.
 */
package com.talnobex.asn1types.gp.constants;

public enum DataFlags {

    TEE_DATA_FLAG_ACCESS_READ(0x00000001),
    TEE_DATA_FLAG_ACCESS_WRITE(0x00000002),
    TEE_DATA_FLAG_WRITE_META(0x00000004),
    TEE_DATA_FLAG_SHARE_READ(0x00000010),
    TEE_DATA_FLAG_SHARE_WRITE(0x00000020),
    TEE_DATA_FLAG_EXCLUSIVE(0x00000400),
    ;

    private final int value;

    private DataFlags(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
