package com.teldezo.digitalkeysdk.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.teldezo.digitalkeysdk.bluetooth.ble.HBeacon;

/**
 * A vehicle's beacon as the scanner found it: the advertising device, its beacon and the signal
 * strength.
 */
public class MyBeacon {
    /**
     * The device must not be null, because toString reads its address.
     */
    private final BluetoothDevice device;
    private final HBeacon beacon;
    private final int rssi;

    public MyBeacon(BluetoothDevice device, HBeacon beacon, int rssi) {
        this.device = device;
        this.beacon = beacon;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "MyBeacon{device=" + device.getAddress() + ", beacon=" + beacon + ", rssi=" + rssi + "}";
    }
}
