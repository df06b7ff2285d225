/*
 * Login method codes held as longs. Declaration order differs from numeric order, so ordinal()
 * does not match getValue(); for example, TEE_LOGIN_APPLICATION has ordinal 1 but value 4.
 */
package com.talnobex.asn1types.gp.constants;

public enum WellKnownLoginMethods {

    TEE_LOGIN_PUBLIC(0x00000000L),
    TEE_LOGIN_APPLICATION(0x00000004L),
    TEE_LOGIN_USER(0x00000001L),
    TEE_LOGIN_GROUP(0x00000002L),
    TEE_LOGIN_APPLICATION_USER(0x00000005L),
    TEE_LOGIN_APPLICATION_GROUP(0x00000006L),
    TEE_LOGIN_TRUSTED_APP(0xF0000000L),
    ;

    private long value = 0;

    private WellKnownLoginMethods(final long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

}
