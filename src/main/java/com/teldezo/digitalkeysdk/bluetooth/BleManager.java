/*
 * connect opens a BluetoothGatt that reports to gattCallback. A connection starts service
 * discovery. The receiver then picks characteristics and calls enableNotifications, and the
 * descriptor write ends in onDeviceReady. Writes go into two parallel queues, and the writing flag
 * keeps one write in flight: each onCharacteristicWrite starts the next. userDisconnected decides
 * whether a drop is reported as a disconnect or as link loss. The callbacks are used without a
 * null check, so setGattCallbacks must be called before connect.
 */
package com.teldezo.digitalkeysdk.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import java.util.LinkedList;
import java.util.UUID;

/**
 * The GATT client of the vehicle link, on Android's BluetoothGatt: connects, discovers the
 * services, enables notifications and writes characteristics one at a time (a write waits for the
 * previous one to be confirmed), and reports through BleManagerCallbacks.
 */
public class BleManager {
    private static final String TAG = BleManager.class.getSimpleName();
    /**
     * This is the standard Client Characteristic Configuration descriptor (0x2902), which turns a
     * characteristic's notifications on at the device.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Context context;
    private BleManagerCallbacks callbacks;
    private BluetoothGatt gatt;
    /**
     * Set by disconnect and cleared by connect; it is read when the state changes to DISCONNECTED.
     */
    private boolean userDisconnected = false;
    /**
     * True from the first queued write until nextWrite finds the queue empty or the link closed.
     * It is guarded by this, together with both queues.
     */
    private boolean writing = false;
    /**
     * The nth value goes to the nth characteristic in targetQueue. Both queues are always added to
     * and polled together under the lock.
     */
    private final LinkedList<byte[]> writeQueue = new LinkedList<>();
    private final LinkedList<BluetoothGattCharacteristic> targetQueue = new LinkedList<>();
    /**
     * The characteristic being written now; only nextWrite sets it.
     */
    private BluetoothGattCharacteristic writeTarget;

    public BleManager(Context context) {
        this.context = context;
    }

    public void setGattCallbacks(BleManagerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect(BluetoothDevice device) {
        Log.d(TAG, "connect : " + device.getAddress());
        userDisconnected = false;
        // autoConnect is false, which makes a direct connection attempt; the result arrives in
        // onConnectionStateChange.
        gatt = device.connectGatt(context, false, gattCallback);
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
        userDisconnected = true;
        if (gatt != null) {
            // This runs only when a gatt exists, so a disconnect before connect reports nothing.
            callbacks.onDeviceDisconnecting();
            gatt.disconnect();
        }
    }

    public void close() {
        if (gatt != null) {
            gatt.close();
            // With gatt null, nextWrite ends the chain and enableNotifications returns false.
            gatt = null;
        }
        // The queues are cleared under the same lock the writers use. Resetting writing lets the
        // next writeCharacteristic start a new chain.
        synchronized (this) {
            writeQueue.clear();
            targetQueue.clear();
            writing = false;
        }
    }

    /**
     * Turns on the notifications of the characteristic (and its client configuration descriptor);
     * onDeviceReady follows once the descriptor is written.
     */
    public boolean enableNotifications(BluetoothGattCharacteristic characteristic) {
        // Returns false when there is no gatt or when Android refuses the local notification
        // setting.
        if (gatt == null || !gatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        // Without the descriptor there is nothing to write at the device, so onDeviceReady is
        // reported here at once instead of from onDescriptorWrite.
        if (descriptor == null) {
            callbacks.onDeviceReady();
            return true;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        // True only means the write was started; whether it succeeded arrives in
        // onDescriptorWrite.
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Queues the value for the characteristic; the writes go out in order.
     */
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value) {
        synchronized (this) {
            targetQueue.add(characteristic);
            writeQueue.add(value);
            // A write is already in flight, and its completion will poll this entry. For example,
            // three quick calls send the first write and leave the other two waiting in the queue.
            if (writing) {
                return;
            }
            writing = true;
        }
        // This is outside the lock because it calls into the gatt and may recurse.
        nextWrite();
    }

    private void nextWrite() {
        byte[] value;
        synchronized (this) {
            value = writeQueue.poll();
            writeTarget = targetQueue.poll();
            // An empty queue or a closed link ends the chain. Setting writing to false lets the
            // next writeCharacteristic restart it.
            if (value == null || gatt == null) {
                writing = false;
                return;
            }
        }
        writeTarget.setValue(value);
        // A refused write never produces onCharacteristicWrite, so this reports an error and
        // starts the next entry itself, recursing once for each refused entry.
        if (!gatt.writeCharacteristic(writeTarget)) {
            callbacks.onError("write failed", BluetoothGatt.GATT_FAILURE);
            nextWrite();
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange : " + status + " / " + newState);
            // Connected is reported before discovery starts; the services arrive in
            // onServicesDiscovered.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                callbacks.onDeviceConnected();
                gatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Only the two settled states are handled, and status is just logged.
                if (userDisconnected) {
                    callbacks.onDeviceDisconnected();
                } else {
                    callbacks.onLinklossOccur();
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callbacks.onServicesDiscovered(gatt);
            } else {
                callbacks.onError("service discovery failed", status);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callbacks.onDeviceReady();
            } else {
                callbacks.onError("enabling notifications failed", status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callbacks.onCharacteristicWrite(gatt, characteristic);
            } else {
                callbacks.onError("write failed", status);
            }
            // The next queued write starts after every completion, whether it succeeded or failed.
            nextWrite();
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callbacks.onCharacteristicRead(gatt, characteristic);
            } else {
                callbacks.onError("read failed", status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // The choice follows the characteristic's declared properties: any characteristic that
            // can indicate is reported as indicated.
            if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                callbacks.onCharacteristicIndicated(gatt, characteristic);
            } else {
                callbacks.onCharacteristicNotified(gatt, characteristic);
            }
        }
    };
}
