/*
 * Maps TEE client status codes to named constants. The codes are written as hex ints, so the
 * 0xFFFF00xx codes hold negative int values and compare directly with int statuses.
 */
package com.talnobex.teec4java.values;

public enum TeeErrors {

    TEEC_SUCCESS                    (0x00000000),
    TEEC_ERROR_GENERIC              (0xFFFF0000),
    TEEC_ERROR_ACCESS_DENIED        (0xFFFF0001),
    TEEC_ERROR_CANCEL               (0xFFFF0002),
    TEEC_ERROR_ACCESS_CONFLICT      (0xFFFF0003),
    TEEC_ERROR_EXCESS_DATA          (0xFFFF0004),
    TEEC_ERROR_BAD_FORMAT           (0xFFFF0005),
    TEEC_ERROR_BAD_PARAMETERS       (0xFFFF0006),
    TEEC_ERROR_BAD_STATE            (0xFFFF0007),
    TEEC_ERROR_ITEM_NOT_FOUND       (0xFFFF0008),
    TEEC_ERROR_NOT_IMPLEMENTED      (0xFFFF0009),
    TEEC_ERROR_NOT_SUPPORTED        (0xFFFF000A),
    TEEC_ERROR_NO_DATA              (0xFFFF000B),
    TEEC_ERROR_OUT_OF_MEMORY        (0xFFFF000C),
    TEEC_ERROR_BUSY                 (0xFFFF000D),
    TEEC_ERROR_COMMUNICATION        (0xFFFF000E),
    TEEC_ERROR_SECURITY             (0xFFFF000F),
    TEEC_ERROR_SHORT_BUFFER         (0xFFFF0010),
    /**
     * An application-level code of 1, placed next to TEEC_SUCCESS rather than in the 0xFFFF block.
     */
    SDTA_ERROR_AUTHTOKEN_MISSING    (0x00000001),
    ;

    private int value;

    TeeErrors(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }


    /**
     * Scans every constant, keeps the last match and returns null when none has the code. For
     * example, 0xFFFF0006 gives TEEC_ERROR_BAD_PARAMETERS, while 0x12345678 gives null.
     */
    public static TeeErrors fromReturnCode(int returnCode) {
        TeeErrors val = null;
        for (TeeErrors v : TeeErrors.values()) {
            if (v.getValue() == returnCode) {
                val = v;
            }
        }
        return val;
    }
}
