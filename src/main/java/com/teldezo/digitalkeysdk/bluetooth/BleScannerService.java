/*
 * onStartCommand reads the main digital key from TEE storage and maps its uid to a VehicleInfo. It
 * turns that vehicle's uuid and its major and minor into the two keys, then starts an LE scan with
 * a timeout. Each result is parsed into AD structures, and HBeaconBuilder handles this company's
 * manufacturer data. A missing vehicle or adapter, the timeout and a scan error all end in
 * scanFailed. A DISCONNECT_COMMAND on the event bus stops the service. The scanner field doubles
 * as the "scan running" flag.
 */
package com.teldezo.digitalkeysdk.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.ADStructure;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.HBeacon;
import com.teldezo.digitalkeysdk.bluetooth.ble.HBeaconBuilder;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Looks for the main vehicle's beacon (manufacturer data of company 0xF0F0, see HBeacon); the
 * beacon's random id is checked with the vehicle's BLE keys (its uuid, and its major and minor).
 * A match starts BleConnectionService with a sticky BLE_DETECTED; no match within SCAN_TIMEOUT
 * reports BLE_SCAN_FAILD.
 */
public class BleScannerService extends Service {
    private static final String TAG = BleScannerService.class.getSimpleName();
    /**
     * Registered with the parser in onCreate, so manufacturer data of this company is built into
     * an HBeacon.
     */
    private static final int COMPANY_ID = 0xF0F0;
    /**
     * 10 * 1000 = 10,000 ms before scanFailed runs.
     */
    private static final int SCAN_TIMEOUT = 10 * 1000;

    /**
     * The timeout runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothLeScanner scanner;
    /**
     * Set in onStartCommand before the scan starts, and read by scanCallback for each HBeacon.
     */
    private byte[] digitalKey;
    private byte[] sharedKey;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ADPayloadParser.getInstance().registerManufacturerSpecificBuilder(COMPANY_ID, new HBeaconBuilder());
        SDKEventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A scan is already running, so a repeated start command does not start a second scan.
        if (scanner != null) {
            return START_NOT_STICKY;
        }
        VehicleInfo vehicleInfo = getMainVehicle();
        BluetoothAdapter adapter = BluetoothUtils.getAdapter(this);
        // If any piece is missing, the service reports NO_VEHICLE and BLE_SCAN_FAILD at once,
        // without scanning.
        if (vehicleInfo == null || vehicleInfo.getUuid() == null || adapter == null || adapter.getBluetoothLeScanner() == null) {
            Log.d(TAG, "nothing to scan for : " + vehicleInfo);
            scanFailed();
            return START_NOT_STICKY;
        }
        // The dashes are removed so that only the uuid's digits reach the conversion.
        digitalKey = HexStringConverter.stringToHex(vehicleInfo.getUuid().replace("-", ""));
        sharedKey = HexStringConverter.stringToHex(vehicleInfo.getMajor() + vehicleInfo.getMinor());

        // The status and SCANNER_START are published first. The timeout is armed before startScan
        // so that a scan that never matches still ends.
        BleConnectionService.bleConnectStatus = BleConnectStatus.BLE_SCANNING;
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SCANNER_START));
        handler.postDelayed(this::scanFailed, SCAN_TIMEOUT);
        // A non-null scanner marks the scan as running; onScanResult and stopScan both test it.
        scanner = adapter.getBluetoothLeScanner();
        scanner.startScan(scanCallback);
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleMessage message) {
        if (message.getWhat() == BleMessage.Event.DISCONNECT_COMMAND) {
            // stopSelf leads to onDestroy, which stops the scan.
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Drops a pending timeout so that scanFailed cannot fire after the service has stopped.
        handler.removeCallbacksAndMessages(null);
        stopScan();
        SDKEventBus.getDefault().unregister(this);
        // SCANNER_STOP is posted on every destroy: after a match, after a failure and after a
        // disconnect.
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SCANNER_STOP));
        super.onDestroy();
    }

    /**
     * Opens the storage if needed and closes it in finally whenever it is open, even if it was
     * open before this call. A storage error is logged and leaves mainKey null.
     */
    private VehicleInfo getMainVehicle() {
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        DigitalKeyInfo mainKey = null;
        try {
            if (!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());
            mainKey = teeStorage.getMainDigitalKey();
        } catch (SecureStorageException e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                if (teeStorage.isOpend())
                    teeStorage.close();
            } catch (SecureStorageException e2) {
                Log.e(TAG, e2.toString());
            }
        }
        // Returns null when there is no main key; the vehicle lookup by uid may also return null.
        return mainKey == null ? null : VehicleController.getInstance().getVehicleInfo(mainKey.getUid());
    }

    private void scanFailed() {
        Log.d(TAG, "vehicle not found");
        BleConnectionService.bleConnectStatus = BleConnectStatus.NO_VEHICLE;
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_SCAN_FAILD));
        stopSelf();
    }

    private void stopScan() {
        if (scanner != null) {
            scanner.stopScan(scanCallback);
            scanner = null;
        }
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after stopScan are ignored.
            if (scanner == null || result.getScanRecord() == null) {
                return;
            }
            for (ADStructure structure : ADPayloadParser.getInstance().parse(result.getScanRecord().getBytes())) {
                // One advertisement can hold several structures. The first HBeacon that matches
                // both keys is taken.
                if (structure instanceof HBeacon && ((HBeacon) structure).isMyBeacon(digitalKey, sharedKey)) {
                    MyBeacon beacon = new MyBeacon(result.getDevice(), (HBeacon) structure, result.getRssi());
                    Log.d(TAG, "found : " + beacon);
                    // Cancels the timeout and stops the scan before handing over, so scanFailed
                    // cannot follow a match.
                    handler.removeCallbacksAndMessages(null);
                    stopScan();
                    startService(new Intent(BleScannerService.this, BleConnectionService.class));
                    // The event is sticky, so BleConnectionService, just started, still receives
                    // it if it subscribes after the post.
                    SDKEventBus.getDefault().postSticky(new BleMessage(BleScannerService.this, BleMessage.Event.BLE_DETECTED, beacon));
                    stopSelf();
                    return;
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e(TAG, "onScanFailed : " + errorCode);
            handler.removeCallbacksAndMessages(null);
            // The scan has already failed, so scanner is cleared without calling stopScan;
            // onDestroy then skips stopping it.
            scanner = null;
            scanFailed();
        }
    };
}
