package com.teldezo.digitalkeysdk.bluetooth;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

/**
 * What BleManager reports of the GATT link to the vehicle.
 */
public interface BleManagerCallbacks {

    void onDeviceConnected();

    /**
     * Called by disconnect just before gatt.disconnect, and only when a link exists.
     */
    void onDeviceDisconnecting();

    /**
     * Only for a disconnect requested through disconnect(). Any other drop is reported as
     * onLinklossOccur.
     */
    void onDeviceDisconnected();

    void onBondingRequired();

    void onBonded();

    /**
     * The services of the device are known; the receiver picks its characteristics and enables
     * their notifications.
     */
    void onServicesDiscovered(BluetoothGatt gatt);

    /**
     * Notifications are on: the link is ready for data.
     */
    void onDeviceReady();

    void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

    /**
     * errorCode is the GATT status, or GATT_FAILURE when the stack refused a write.
     */
    void onError(String message, int errorCode);

    /**
     * The link dropped without being asked to.
     */
    void onLinklossOccur();
}
