/*
 * Privilege identifiers 0x40 to 0x44 covering TEE and SD management, TA management, and SD and TA
 * personalization.
 */
package com.talnobex.asn1types.gp.constants;

public enum WellKnownPrivilegeIDs {

    TEE_MANAGEMENT(0x40),
    SD_MANAGEMENT(0x41),
    SD_PERSONALIZATION(0x42),
    TA_MANAGEMENT(0x43),
    TA_PERSONALIZATION(0x44);

    private int value = 0;

    private WellKnownPrivilegeIDs(final int intVaue) {
        value = intVaue;
    }

    public int getValue() {
        return value;
    }
}
