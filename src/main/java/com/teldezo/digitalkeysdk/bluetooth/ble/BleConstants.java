package com.teldezo.digitalkeysdk.bluetooth.ble;

import java.util.Arrays;

/**
 * Values shared by the car link and its views.
 */
public class BleConstants {

    /**
     * The vehicle status a failed reply carries: 32 bytes, each 0xFF.
     */
    public static byte[] getFailCaseVehicleStatus() {
        // A new array on every call, so a caller may change it without affecting other callers.
        byte[] status = new byte[32];
        Arrays.fill(status, (byte) 0xFF);
        return status;
    }
}
