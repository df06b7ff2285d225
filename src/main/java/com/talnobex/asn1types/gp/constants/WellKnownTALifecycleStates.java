/*
 * Lifecycle state codes for TAs, read through getValue: inactive is 1, executable is 2 and locked
 * is 3.
 */
package com.talnobex.asn1types.gp.constants;

public enum WellKnownTALifecycleStates {

    TA_INACTIVE_STATE(1),
    TA_EXECUTABLE_STATE(2),
    TA_LOCKED_STATE(3);

    private int value = 0;

    private WellKnownTALifecycleStates(final int intVaue) {
        value = intVaue;
    }

    public int getValue() {
        return value;
    }
}
