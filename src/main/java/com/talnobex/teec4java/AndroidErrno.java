package com.talnobex.teec4java;

/**
 * The Android (Linux) errno values that the MobiCore driver reports.
 */
enum AndroidErrno {

    /**
     * Device or resource busy.
     */
    EBUSY(16);

    /**
     * The Linux errno number as a positive int. For EBUSY it is 16.
     */
    private final int value;

    AndroidErrno(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
