package com.teldezo.digitalkeysdk.bluetooth.ble;

/**
 * State of the Bluetooth link to the main vehicle, as the app's BLE indicator shows it.
 */
public enum BleConnectStatus {
    NONE,
    BT_OFF,
    NO_VEHICLE,
    CONNECT_FAIL,
    CONNECT_OFF,
    BLE_SCANNING,
    BLE_CONNECTED,
    SESSION_CONNECTING,
    SESSION_CONNECTED
}
