/*
 * Named vehicle feature types; the constants carry no codes or values.
 */
package com.teldezo.digitalkeysdk.storage;

public enum VehicleFeature {
    DK_TYPE1, RSPA_TYPE1, RSPA_TYPE2, RKE_TYPE1
}
