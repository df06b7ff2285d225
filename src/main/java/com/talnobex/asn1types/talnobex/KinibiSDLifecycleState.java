/*
 * Maps the blocked, active and restricted SD lifecycle states to integer codes 0, 1 and 2, read
 * through getValue.
 */
package com.talnobex.asn1types.talnobex;

public enum KinibiSDLifecycleState {
    SD_BLOCKED_STATE(0),
    SD_ACTIVE_STATE(1),
    SD_RESTRICTED_STATE(2);
    private int value;

    KinibiSDLifecycleState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
