/*
 * States that stored vehicle data can be in.
 */
package com.teldezo.digitalkeysdk.storage;

public enum  VehicleDataState {
    NORMAL, DELETED, EXPIRED, RESERVE
}
