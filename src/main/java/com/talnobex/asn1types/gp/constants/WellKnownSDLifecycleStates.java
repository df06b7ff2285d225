/*
 * Lifecycle state codes for SDs, read through getValue: blocked is 1, active is 2 and restricted
 * is 3.
 */
package com.talnobex.asn1types.gp.constants;

public enum WellKnownSDLifecycleStates {

    SD_BLOCKED_STATE(1),
    SD_ACTIVE_STATE(2),
    SD_RESTRICTED_STATE(3);

    private int value = 0;

    private WellKnownSDLifecycleStates(final int intVaue) {
        value = intVaue;
    }

    public int getValue() {
        return value;
    }
}
