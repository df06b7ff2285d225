/*
 * Maps the inactive, executable and locked TA lifecycle states to integer codes 0x00, 0x01 and
 * 0x02, read through getValue.
 */
package com.talnobex.asn1types.talnobex;

public enum KinibiTALifecycleState {
    TA_INACTIVE_STATE(0x00),
    TA_EXECUTABLE_STATE(0x01),
    TA_LOCKED_STATE(0x02);

    private int value;

    KinibiTALifecycleState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
