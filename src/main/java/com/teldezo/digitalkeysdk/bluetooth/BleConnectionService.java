/*
 * Connects the phone to a vehicle over BLE and runs the key protocol on that link. A sticky
 * BLE_DETECTED event loads the main digital key and its vehicle and connects through BleManager.
 * Once services are found, a filter-key check runs with the BLE module, then a plain session
 * random/check exchange with the IAU derives authKey, sessionKey and the nonce base. Incoming
 * frames go through process, which joins, acknowledges, verifies and decrypts them and dispatches
 * them by response code. Each handler sends the next request or posts a result on SDKEventBus, so
 * the shared randoms, keys, nonces and currReqId must be set by the step before the one that reads
 * them.
 */
package com.teldezo.digitalkeysdk.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.WellKnownSW;
import com.welvara.digitalkey.securestorage.utils.HMAC;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.OfflineMananger;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.nfc.IauErrorMessage;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;
import com.teldezo.digitalkeysdk.nfc.IauResult;
import com.teldezo.digitalkeysdk.nfc.IauTempData;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.VehicleStatus;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.crypt.AesUtils;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Android service that owns the BLE link to the vehicle's IAU. It builds request frames, tracks
 * the pending request in currReqId, and relays results over SDKEventBus.
 *
 * Frames (both ways): [id][command][session version][frames still to come] and up to
 * MAX_PAYLOAD_LENGTH bytes of the message. A plain message to or from the IAU starts with its
 * session byte (0); an encrypted one is IV (16) || AES-128-CTR(sessionKey, IV, message) ||
 * HMAC-SHA256-128(authKey, IV || ciphertext), the IV being nonceStart + nonce (the phone's nonces
 * even, the IAU's odd). A message to or from the IAU is a two-character code, then for the IAU's
 * replies the result byte, the data and a two-byte error message, as in the NFC commands.
 */
public class BleConnectionService extends Service {
    private static final String TAG = BleConnectionService.class.getSimpleName();

    /**
     * Log tag of payloadLog and plainLog, so the protocol bytes can be filtered apart from the
     * state messages logged under TAG.
     */
    private static final String TAG_BLE_PROTOCOL = "BLE_PROTOCOL";
    /**
     * Posted as NOTI_BLE_RESPONSE when the current-time server call fails, in both RTC sync paths;
     * the plain path also posts it when the call yields null.
     */
    private static final String MSG_FAIL_TIME = "DKC reqGetCurrentTime Fail";

    /**
     * GATT service and characteristics found by onServicesDiscovered: notifications of the read
     * characteristic feed process, and every frame of sendData is written to the write
     * characteristic.
     */
    private static final UUID SERVICE_UUID_DATA = UUID.fromString("44651000-E0F5-4199-819E-2435FC4D2110");
    private static final UUID CHARCTERISTIC_READ = UUID.fromString("44651001-E0F5-4199-819E-2435FC4D2110");
    private static final UUID CHARCTERISTIC_WRITE = UUID.fromString("44651002-E0F5-4199-819E-2435FC4D2110");

    /**
     * First header byte, giving direction and endpoint. The phone writes 1 (to the IAU) or 3 (to
     * the BLE module); process acts only on 2 and 4 and drops frames with any other id.
     */
    private static final byte ID_FROM_PHONE_TO_IAU = 1;
    private static final byte ID_FROM_IAU_TO_PHONE = 2;
    private static final byte ID_FROM_PHONE_TO_BLE = 3;
    private static final byte ID_FROM_BLE_TO_PHONE = 4;

    /*
        BleStackCommandId  */
    private static final byte COMMAND_COMMON = 0x00;
    /**
     * Second header byte. COMMON carries IAU messages, RESULT carries acknowledgements both ways,
     * and the two FILTERING commands are exchanged only with the BLE module.
     */
    private static final byte COMMAND_RESULT = 0x01;
    private static final byte COMMAND_FILTERING_RANDOM = 0x02;
    private static final byte COMMAND_FILTERING_CHECK = 0x03;

    /*
        Common Result Payload  */
    private static final byte RSPS_SUCC = 0x01;
    /**
     * RSPS_SUCC is both the byte sendAck sends and the result byte isResultSuccess accepts in IAU
     * replies; RSPS_FAIL is only posted in RKE_HOLD_RSPS.
     */
    private static final byte RSPS_FAIL = 0x02;

    /*
        COMMAND_FILTERING_CHECK Result  */
    private static final byte FILTERING_FAIL = 0x00;
    /**
     * First payload byte of a filtering check reply. filteringCheckResponse tests only SUCC and
     * RESEND, so FAIL and any unknown value both lead to a disconnect.
     */
    private static final byte FILTERING_SUCC = 0x01;
    private static final byte FILTERING_RESEND = 0x02;

    /*
        Session Parsing Version  */
    private static final byte SESSION_VERSION_SESSION_OFF = 0x00;
    /**
     * Third header byte. sendData writes only SESSION_OFF or SESSION_ON, and process decrypts only
     * SESSION_ON messages from the IAU.
     */
    private static final byte SESSION_VERSION_SESSION_ON = 0x01;
    private static final byte SESSION_VERSION_VERSION_0X1 = 0x01;
    private static final byte SESSION_VERSION_VERSION_0X2 = 0x02;
    /**
     * A joined message whose header carries this value makes process stop the service before
     * anything else is done with it.
     */
    private static final byte SESSION_VERSION_BLE_DISCONNECTED = 0x0F;

    /*
        SubFunction Name  */
    private static final byte SUB_FUNCTION_RKE_HOLD = 0x01;
    /**
     * Sub-function names, sent as the third byte of a "38" request; subFunctionResponse dispatches
     * on the same byte at index 1 of the reply.
     */
    private static final byte SUB_FUNCTION_RSPA = 0x02;
    private static final byte SUB_FUNCTION_CARDKEY_REG = 0x03;

    /**
     * Fixed maximum payload length per frame. Longer payloads are split by sendData and joined
     * again in process.
     */
    private final int MAX_PAYLOAD_LENGTH = 125;
    private static final int ZERO_PADDING_CHECK_SIZE = 0x10;
    /**
     * Message code of the connection timeout: connect posts it delayed, and reqBleDisconnect,
     * onDestroy and a successful session check remove it, so it fires only when no session opened
     * within BLE_CONNECTING_TIMEOUT.
     */
    private final int WHAT_CONNECTION_TIMEOUT = 1213;
    private final int BLE_CONNECTING_TIMEOUT = 10 * 1000;   /* BLE connecting for 10 sec */
    /**
     * Two-byte error message that sessionCheckResponse compares against to choose the plain RTC
     * sync path.
     */
    private static final byte[] ERROR_MSG_RTC_CHECK = HexStringConverter.stringToHex("0040");

    /**
     * Static, so the count outlives the service: a link loss stops this instance, and the rescan
     * may start a new one. sessionCheckResponse resets it to zero on success.
     */
    public static int cntRescan = 0;
    /**
     * Only read here: while it is true, reqBleRescan posts nothing.
     */
    public static boolean dontTryScan = false;
    /**
     * Set by onServicesDiscovered; while writeCharacteristic is null, sendData posts its log
     * events but writes no frame.
     */
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    private boolean filteringKeyChecked = false;
    /**
     * Set by a COMMAND_LIMITED acknowledgement and cleared by IAU_READY; while true, getRkeCmd
     * posts RKE_COMMAND_LIMITED instead of sending.
     */
    boolean rkeLimited = false;

    private byte currSessionVersion;
    private byte currCmd;
    /**
     * Command of the current RKE exchange, set by rkeRandomRequest and read by rkeAuthRequest and
     * rkeAuthResponse, so a second command started before the first reply changes what the first
     * reply reports.
     */
    private byte rkeCommand;
    private byte iauVersion;
    /**
     * Last command asked for through the bus, kept even when the command is refused as limited.
     */
    private byte requestRkeCommand;
    public static BleConnectStatus bleConnectStatus = BleConnectStatus.NONE;
    public static boolean isConnected = false;
    /**
     * Non-null from getBeacon until onDestroy; while set, checkBleConnectionInfo ignores further
     * detections.
     */
    private MyBeacon targetBeacon;

    /**
     * Last sub-function sent; it only appears in the response log and is cleared once the response
     * is handled.
     */
    private SubFunctionCmd subFunctionCmd = null;
    /**
     * Set just before each request is sent. phoneKeyDeleteResponse reads it to tell a delete reply
     * that should start registration from a later one.
     */
    private RequestId currReqId = null;

    /**
     * Random of the current exchange, overwritten by the filtering random, RKE random, RTC random
     * and phone key random replies, and set to sessionRandom on the plain RTC path. Each request
     * reads whichever value came last.
     */
    byte[] serverRandom;
    /**
     * From the session random reply: it keys createSessionKey, and its first 16 bytes become
     * nonceStart.
     */
    byte[] sessionRandom;
    /**
     * Both keys come from createSessionKey and are reset to null by a new session random, so the
     * next session check derives them afresh.
     */
    byte[] authKey = null;
    byte[] sessionKey = null;
    /**
     * Unsigned value of the first 16 bytes of sessionRandom; getIv adds a nonce to it to form each
     * IV.
     */
    BigInteger nonceStart;
    /**
     * Minus one means no nonce has been set up yet. The values are assigned by sessionCheckResponse
     * once an encrypted session is established.
     */
    int nonce_app = -1;
    int nonce_iau = -1;
    /**
     * Loaded by checkBleConnectionInfo. Most requests dereference dkInfo and vehicleInfo, so they
     * depend on that method having found a main key and its vehicle.
     */
    private String vehicleUid = null;
    private VehicleInfo vehicleInfo = null;
    private DigitalKeyInfo dkInfo = null;
    /**
     * Counts filtering random requests since onDeviceReady reset it; filteringCheckResponse allows
     * a resend only while it is below three.
     */
    int cntFilteringRequest = 0;
    /**
     * Payloads of the frames of one incoming message, kept in arrival order until the frame with
     * zero frames still to come.
     */
    ArrayList<byte[]> receiveFrameBuffer = new ArrayList<>();

    /**
     * Result byte of a RESULT frame from the BLE module, handled by ackReceived.
     */
    enum ResultPayload {
        SUCCESS((byte) 0x00),
        RESEND((byte) 0x01),
        COMMAND_LIMITED((byte) 0x02),
        IAU_NON_RESPONSE((byte) 0x03),
        IAU_SLEEP((byte) 0x04),
        UNKNOWN_ERROR((byte) 0x05),
        IAU_READY((byte) 0x06),
        BLE_DISCONNECT_CMD((byte) 0xFE);

        byte payload;

        ResultPayload(byte payload) {
            this.payload = payload;
        }

        public byte getPayload() {
            return this.payload;
        }

        /**
         * Linear search over the constants; null for a byte with no constant, which ackReceived
         * then ignores.
         */
        public static final ResultPayload find(byte payload) {
            for (ResultPayload rk : values()) {
                if (rk.getPayload() == payload) {
                    return rk;
                }
            }
            return null;
        }
    }

    /**
     * Two-character request codes. getCode().getBytes() gives the first two bytes of a message,
     * and find(new String(those bytes)) maps them back to the same constant for currReqId.
     */
    enum RequestId {
        RANDOM("36"),
        SESSION_CHECK("2d"),
        RKE_AUTH("37"),
        RTC_RANDOM("28"),
        RTC_SYNC("29"),
        SUB_FUNCTION_CMD("38"),
        PHONEKEY_RANDOM("24"),
        PHONEKEY_DELETE("25"),
        PHONEKEY_REGISTER("23"),
        PHONEKEY_REGISTER_FINISH("2f");

        String code;

        RequestId(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        /**
         * Matches case-insensitively, so "2F" and "2f" give the same constant; returns null for an
         * unknown code.
         */
        public static final RequestId find(String code) {
            for (RequestId reqId : values()) {
                if (reqId.getCode().equalsIgnoreCase(code)) {
                    return reqId;
                }
            }

            return null;
        }
    }

    /**
     * Codes of IAU replies, read from the first two bytes of a decrypted or plain message.
     * SESSION_VERIFICATION_ERROR answers no request of its own, and find returns null for any
     * other code, which processIauData drops.
     */
    enum ResponseId {
        RANDOM("c6"),
        SESSION_CHECK("ad"),
        RKE_AUTH("c7"),
        RTC_RANDOM("a8"),
        RTC_SYNC("a9"),
        SUB_FUNCTION_CMD("c8"),
        PHONEKEY_RANDOM("a4"),
        PHONEKEY_DELETE("a5"),
        PHONEKEY_REGISTER("a3"),
        SESSION_VERIFICATION_ERROR("ef");

        String code;

        ResponseId(String code) {
            this.code = code;
        }

        public String getCode() {
            return this.code;
        }

        public static final ResponseId find(String code) {
            for (ResponseId reqId : values()) {
                if (reqId.getCode().equalsIgnoreCase(code)) {
                    return reqId;
                }
            }

            return null;
        }
    }

    /**
     * Ten pool threads run the server calls and, because every FutureCallback is given this
     * executor, also their callbacks. A BLE send that follows a server reply therefore runs on a
     * pool thread, not on the main thread.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("BleConnectionService-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    private BleManager bleManager;
    public BleConnectionService() {
        super();
    }

    /**
     * Returns null because the service is started, not bound; other parts of the app reach it
     * through SDKEventBus and the public static fields.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registers last: the sticky BLE_DETECTED of the scanner then finds the manager ready.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        bleManager = new BleManager(this);
        bleManager.setGattCallbacks(callbacks);
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.CONNTOR_START));
        SDKEventBus.getDefault().register(this);
    }

    /**
     * START_NOT_STICKY: if the process is killed, the system does not restart the service; a new
     * detection has to start it again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand()");
        return START_NOT_STICKY;
    }

    /**
     * Cancels the timeout first so it cannot fire on a stopped service, then unregisters from the
     * bus before closing the link, so no further event reaches the closing manager.
     */
    @Override
    public void onDestroy() {
        getHandler().removeMessages(WHAT_CONNECTION_TIMEOUT);
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.CONNTOR_STOP));
        SDKEventBus.getDefault().unregister(this);
        bleManager.disconnect();
        bleManager.close();
        isConnected = false;
        targetBeacon = null;

        // Tasks already submitted still run after shutdown, but the executor refuses new ones.
        listeningExecutorService.shutdown();
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();
    }

    /**
     * sticky = true delivers a BLE_DETECTED posted before registration as soon as onCreate
     * registers. MAIN mode runs actionBleEvent on the same thread as the timeout Handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(BleMessage bleMessage) {
        actionBleEvent(bleMessage);
    }

    /**
     * Without the digital key server the key is still used; each such use is counted.
     */
    private boolean isAvailableDigitalKeyOnOfflineMode() {
        // The method returns true in every case, so the check in getRkeCmd only counts offline
        // uses and never blocks a command.
        OfflineMananger offlineMananger = OfflineMananger.getInstance();
        if (offlineMananger.isOfflineMode(this)) {
            offlineMananger.addOfflineModeCounter();
            Log.d(TAG, "offline mode : " + offlineMananger.getOfflineModeCounter());
        }
        return true;
    }

    /**
     * Created lazily on the main looper. The callback is a static class holding an explicit
     * service reference rather than an anonymous inner class.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new MessageHandlerCallback(this));
        }
        return handler;
    }

    Handler handler = null;
    /**
     * Timeout handler for the connection attempt.
     */
    private static class MessageHandlerCallback implements Handler.Callback {
        final BleConnectionService service;

        MessageHandlerCallback(BleConnectionService service) {
            this.service = service;
        }

        /**
         * No session within BLE_CONNECTING_TIMEOUT of the connect: the attempt failed.
         */
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false for any other code lets the Handler process the message in its usual
            // way.
            if (msg.what != service.WHAT_CONNECTION_TIMEOUT) {
                return false;
            }
            Log.d(TAG, "connection timeout");
            bleConnectStatus = BleConnectStatus.CONNECT_FAIL;
            SDKEventBus.getDefault().post(new BleMessage(service, BleMessage.Event.NOTI_BLE_RESPONSE, "BLE Connection Timeout"));
            service.reqBleDisconnect();
            return true;
        }
    }

    /**
     * A detected beacon is taken only when no vehicle is being connected, and only with the main
     * digital key and its vehicle at hand.
     */
    private void checkBleConnectionInfo(BleMessage bleMessage) {
        if (targetBeacon != null) {
            Log.d(TAG, "already connecting : " + targetBeacon);
            return;
        }
        // Storage is opened only if it is not already open and is closed in finally, whether or
        // not getMainDigitalKey throws. After an exception dkInfo keeps its previous value, which
        // is null in a fresh service.
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try {
            if (!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());
            dkInfo = teeStorage.getMainDigitalKey();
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
        // A missing key or an unknown uid leaves vehicleInfo null, and the service stops with
        // NO_VEHICLE before any connection is made.
        vehicleUid = dkInfo == null ? null : dkInfo.getUid();
        vehicleInfo = vehicleUid == null ? null : VehicleController.getInstance().getVehicleInfo(vehicleUid);
        if (vehicleInfo == null) {
            Log.d(TAG, "no main vehicle");
            bleConnectStatus = BleConnectStatus.NO_VEHICLE;
            reqBleDisconnect();
            return;
        }
        // getBeacon fills targetBeacon, which connect then uses.
        getBeacon(bleMessage);
        connect(targetBeacon);
    }

    /**
     * The link goes down in onDestroy.
     */
    private void reqBleDisconnect() {
        Log.d(TAG, "reqBleDisconnect()");
        // Removing the timeout here keeps it from posting CONNECT_FAIL after a deliberate stop.
        getHandler().removeMessages(WHAT_CONNECTION_TIMEOUT);
        isConnected = false;
        stopSelf();
    }

    /**
     * Stop path for DISCONNECT_COMMAND from the bus.
     */
    private void disconnectRequst() {
        Log.d(TAG, "DISCONNECT REQUEST");
        reqBleDisconnect();
    }

    /**
     * On a good connection BleManager calls onDeviceConnected, then onServicesDiscovered, then
     * onDeviceReady, and after that delivers frames through the notified or indicated callbacks.
     */
    BleManagerCallbacks callbacks = new BleManagerCallbacks() {
        @Override
        public void onDeviceConnected() {
            Log.d(TAG, "onDeviceConnected()");
            bleConnectStatus = BleConnectStatus.BLE_CONNECTED;
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.CONNTOR_CONNECTED));
        }

        @Override
        public void onDeviceDisconnecting() {
            Log.d(TAG, "onDeviceDisconnecting()");
        }

        // Stopping the service leads to onDestroy, which closes BleManager.
        @Override
        public void onDeviceDisconnected() {
            Log.d(TAG, "onDeviceDisconnected()");
            isConnected = false;
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.BLE_DISCONNECTED));
            stopSelf();
        }

        @Override
        public native void onBondingRequired();

        @Override
        public native void onBonded();

        // Without the data service the attempt fails at once; otherwise enabling notifications on
        // the read characteristic lets the vehicle's frames reach process.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt) {
            BluetoothGattService service = gatt.getService(SERVICE_UUID_DATA);
            if (service == null) {
                Log.d(TAG, "no data service");
                bleConnectStatus = BleConnectStatus.CONNECT_FAIL;
                reqBleDisconnect();
                return;
            }
            readCharacteristic = service.getCharacteristic(CHARCTERISTIC_READ);
            writeCharacteristic = service.getCharacteristic(CHARCTERISTIC_WRITE);
            bleManager.enableNotifications(readCharacteristic);
        }

        @Override
        public void onDeviceReady() {
            Log.d(TAG, "onDeviceReady()");
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.CONNTOR_READY));
            // Filter state is reset for each new link, so three filtering tries are counted per
            // connection.
            filteringKeyChecked = false;
            cntFilteringRequest = 0;
            filteringRandomRequest();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.BLE_WRITE_EVENT));
        }

        // Notifications and indications are handled alike: each value is one frame for process.
        @Override
        public void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            process(characteristic.getValue());
        }

        @Override
        public void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            process(characteristic.getValue());
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.BLE_READ_EVENT));
        }

        @Override
        public void onError(String message, int errorCode) {
            Log.e(TAG, "onError : " + message + " (" + errorCode + ")");
        }

        // BLE_RESCAN is posted before the stop, so a scan can begin while this instance shuts
        // down.
        @Override
        public void onLinklossOccur() {
            Log.d(TAG, "onLinklossOccur()");
            isConnected = false;
            bleConnectStatus = BleConnectStatus.CONNECT_OFF;
            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.BLE_LINK_LOSS));
            reqBleRescan();
            reqBleDisconnect();
        }
    };

    /**
     * After a link loss: asks for a new scan (BLE_RESCAN), up to three times in a row, unless a
     * disconnect asked not to.
     */
    private void reqBleRescan() {
        // For example, after three link losses with no session in between cntRescan is 3 and no
        // BLE_RESCAN goes out until a successful session check resets it.
        if (dontTryScan || cntRescan >= 3) {
            Log.d(TAG, "no rescan : " + cntRescan);
            return;
        }
        // Counted before posting, so the third rescan still goes out and the fourth loss is
        // refused.
        cntRescan++;
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_RESCAN));
    }

    /**
     * Public static wrapper over ByteUtils.copyByteArray, used for every slice of frames and
     * replies in this class.
     */
    public static byte[] copyByteArray(byte[] src, int startPos, int len) {
        return ByteUtils.copyByteArray(src, startPos, len);
    }

    /**
     * Plain RTC sync, used when the session check reports ERROR_MSG_RTC_CHECK. The server signs
     * the current time for serverRandom, which sessionCheckResponse has set to sessionRandom, and
     * the IAU's reply reaches rtcSyncResponse_sessionFail because no session is open.
     */
    private void reqRtcSync_sessionFail() {
        Log.d(TAG, "RTC SYNC REQUEST_SESSION FAIL");
        ListenableFuture<JsonObject> future =
                listeningExecutorService.submit(reqGetCurrentTime());


        Futures.addCallback(
                future,
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject == null) {
                            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, MSG_FAIL_TIME));
                            return;
                        }

                        String _currentTime = jsonObject.get("currentTime").getAsString();
                        String _sigDKC = jsonObject.get("sigDKC").getAsString();
                        String _ceriDKC = jsonObject.get("ceriDKC").getAsString();


                        // A null from the server is answered with MSG_FAIL_TIME above; a present
                        // object must hold all three fields, each read as a string and hex-decoded
                        // except the time, which SDKUtils encodes.
                        byte[] RTC_SYNC = RequestId.RTC_SYNC.getCode().getBytes();
                        byte[] TOKENID = HexStringConverter.stringToHex(dkInfo.getTokenId());
                        byte[] CURRENT_TIME = SDKUtils.dateEncoding(_currentTime);
                        byte[] SIGDKC = HexStringConverter.stringToHex(_sigDKC);
                        byte[] CERIDKC_LEN = ByteUtils.toBytes((short) HexStringConverter.stringToHex(_ceriDKC).length);
                        byte[] CERIDKC = HexStringConverter.stringToHex(_ceriDKC);
                        byte[] TAIL = HexStringConverter.stringToHex("9000");

                        // Fixed at 335 bytes, one more than the encrypted variant's 334 for the
                        // leading session byte. Fields longer than that make put throw
                        // BufferOverflowException, and shorter ones leave zero bytes at the end.
                        byte[] bytes = new byte[335];
                        ByteBuffer body = ByteBuffer.wrap(bytes);
                        body.put((byte) 0);
                        body.put(RTC_SYNC);
                        body.put(TOKENID);
                        body.put(CURRENT_TIME);
                        body.put(serverRandom);
                        body.put(SIGDKC);
                        body.put(CERIDKC_LEN);
                        body.put(CERIDKC);
                        body.put(TAIL);

                        payloadLog(HexStringConverter.hexToString(bytes));

                        // Sent plain with the leading zero session byte, as the session random and
                        // session check are.
                        currSessionVersion = SESSION_VERSION_SESSION_OFF;
                        currReqId = RequestId.find(new String(RTC_SYNC));
                        sendData(ID_FROM_PHONE_TO_IAU, COMMAND_COMMON, null, bytes);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, MSG_FAIL_TIME));
                        t.printStackTrace();
                    }
                },
                executorService);

    }

    /**
     * One frame from the vehicle. The fragments of a message are gathered until its last frame;
     * the whole message is acknowledged and handed on by its sender and command.
     */
    public void process(byte[] data) {
        // header[0..3] is id, command, session version and frames still to come; frame[1] is the
        // rest.
        byte[][] frame = parseFrame(data);
        byte[] header = frame[0];
        receiveFrameBuffer.add(frame[1]);
        // A message split into frames carries the count of frames still to come: a 300-byte
        // message arrives as three frames marked 2, 1 and 0, and only the frame marked 0 lets the
        // joined message through.
        if (header[3] != 0) {
            return;
        }
        byte[] message = ByteUtils.append(receiveFrameBuffer.toArray(new byte[0][]));
        receiveFrameBuffer.clear();
        // BLE_READ carries the joined message as received, still encrypted when the session is on.
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_READ, HexStringConverter.hexToString(message)));

        // Checked on the joined message, before any acknowledgement is sent.
        if (header[2] == SESSION_VERSION_BLE_DISCONNECTED) {
            Log.d(TAG, "BLE module disconnects");
            reqBleDisconnect();
            return;
        }

        // RESULT frames from the module acknowledge the phone's own frames and are not
        // acknowledged back; any other module message is acknowledged first and then handled.
        if (header[0] == ID_FROM_BLE_TO_PHONE) {
            if (header[1] == COMMAND_RESULT) {
                ackReceived(message);
                return;
            }
            sendAck(false);
            if (header[1] == COMMAND_FILTERING_RANDOM) {
                filteringRandomResponse(message);
            } else if (header[1] == COMMAND_FILTERING_CHECK) {
                filteringCheckResponse(message);
            }
        } else if (header[0] == ID_FROM_IAU_TO_PHONE && header[1] == COMMAND_COMMON) {
            // The IAU's message is acknowledged before verification, so a message that fails the
            // checks below has still been acknowledged.
            sendAck(true);
            if (header[2] == SESSION_VERSION_SESSION_ON) {
                // the last 16 bytes are the HMAC of the rest
                byte[] ivAndText = copyByteArray(message, 0, message.length - 16);
                byte[] authHmac = copyByteArray(message, message.length - 16, 16);
                // The HMAC is checked first; getDecData then also requires the IV to equal
                // nonceStart + nonce_iau, so a replayed or reordered message yields null.
                byte[] plain = checkAuthData(ivAndText, authHmac) ? getDecData(nonce_iau, ivAndText) : null;
                if (plain == null) {
                    Log.d(TAG, "encrypted data not verified");
                    SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "Session Verification Fail"));
                    return;
                }
                // Advanced only after a message passes, following the IAU's odd nonces: 1, 3, 5,
                // and so on.
                nonce_iau += 2;
                processIauData(plain);
            } else {
                // Plain messages drop their leading session byte, leaving code, result, data and
                // error message.
                processIauData(copyByteArray(message, 1, message.length - 1));
            }
        }
    }

    /**
     * A message of the IAU: its code, then the reply's result, data and error message.
     */
    private void processIauData(byte[] data) {
        // The code is the first two bytes decoded as a string; the reply payload is everything
        // after it, which the handlers index from the result byte.
        String code = new String(copyByteArray(data, 0, 2));
        byte[] responsePayload = copyByteArray(data, 2, data.length - 2);
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_READ_DEC, HexStringConverter.hexToString(data)));
        ResponseId responseId = ResponseId.find(code);
        Log.d(TAG, "IAU DATA : " + code + " (" + responseId + ", request " + currReqId + ")");
        if (responseId == null) {
            return;
        }
        switch (responseId) {
            case RANDOM:
                // The RANDOM code answers both the session random and the RKE random; an open
                // session means the reply belongs to an RKE command.
                if (isEncSession()) {
                    rkeRandomResponse(responsePayload);
                } else {
                    sessionRandomResponse(responsePayload);
                }
                break;
            case SESSION_CHECK:
                sessionCheckResponse(responsePayload);
                break;
            case RKE_AUTH:
                rkeAuthResponse(responsePayload);
                break;
            case RTC_RANDOM:
                rtcRandomResponse(responsePayload);
                break;
            case RTC_SYNC:
                // As with RANDOM, the session state tells the encrypted RTC sync from the plain
                // one sent after a failed session check.
                if (isEncSession()) {
                    rtcSyncResponse(responsePayload);
                } else {
                    rtcSyncResponse_sessionFail(responsePayload);
                }
                break;
            case SUB_FUNCTION_CMD:
                subFunctionResponse(responsePayload);
                break;
            case PHONEKEY_RANDOM:
                phoneKeyRandomResponse(responsePayload);
                break;
            case PHONEKEY_DELETE:
                phoneKeyDeleteResponse(responsePayload);
                break;
            case PHONEKEY_REGISTER:
                phoneKeyRegisterResponse(responsePayload);
                break;
            case SESSION_VERIFICATION_ERROR:
                sessionVerificationErrorResponse(responsePayload);
                break;
        }
    }

    /**
     * The scanner's sticky BLE_DETECTED is taken off the bus once its beacon is kept.
     */
    private void getBeacon(BleMessage message) {
        // Item zero of the event must be a MyBeacon, or the cast throws.
        targetBeacon = (MyBeacon) message.getDataAt(0);
        SDKEventBus.getDefault().removeStickyEvent(message);
        Log.d(TAG, "beacon : " + targetBeacon);
    }

    /**
     * SCAN_END stops the scan, and the timeout is armed before connecting, so a connection that
     * hangs ends with CONNECT_FAIL after BLE_CONNECTING_TIMEOUT.
     */
    private void connect(MyBeacon beacon) {
        Log.d(TAG, "connect : " + beacon);
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SCAN_END));
        getHandler().sendEmptyMessageDelayed(WHAT_CONNECTION_TIMEOUT, BLE_CONNECTING_TIMEOUT);
        bleManager.connect(beacon.getDevice());
    }

    /**
     * Sends one message in frames of MAX_PAYLOAD_LENGTH: encData when given (session on), else
     * the payload (session off). The payload is logged either way.
     */
    private void sendData(byte cmdId, byte cmd, byte[] encData, byte[]... payload) {
        byte[] plain = ByteUtils.append(payload);
        byte[] body = encData != null ? encData : plain;
        byte session = encData != null ? SESSION_VERSION_SESSION_ON : SESSION_VERSION_SESSION_OFF;
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_WRITE, HexStringConverter.hexToString(body)));
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.BLE_WRITE_DEC, HexStringConverter.hexToString(plain)));
        if (writeCharacteristic == null) {
            Log.d(TAG, "not connected");
            return;
        }
        // Ceiling division with at least one frame: a 300-byte body gives (300 + 124) / 125 = 3
        // frames of 125, 125 and 50 bytes, and an empty body still sends one header-only frame.
        int count = Math.max(1, (body.length + MAX_PAYLOAD_LENGTH - 1) / MAX_PAYLOAD_LENGTH);
        // Holding the lock keeps the frames of one message together when two threads send at once;
        // sendEncryptedData calls in while already holding the same lock.
        synchronized (this) {
            for (int i = 0; i < count; i++) {
                int from = i * MAX_PAYLOAD_LENGTH;
                // The last header byte counts down to zero, which process uses to find the final
                // frame.
                byte[] header = new byte[]{cmdId, cmd, session, (byte) (count - 1 - i)};
                bleManager.writeCharacteristic(writeCharacteristic, ByteUtils.append(header,
                        copyByteArray(body, from, Math.min(MAX_PAYLOAD_LENGTH, body.length - from))));
            }
        }
    }

    /**
     * Runs on the main thread through onMessageEvent.
     */
    private void actionBleEvent(BleMessage message) {
        switch (message.getWhat()) {
            case BLE_DETECTED:
                checkBleConnectionInfo(message);
                break;
            case DISCONNECT_COMMAND:
                disconnectRequst();
                break;
            case RKE_COMMAND:
                getRkeCmd((RkeCmd) message.getDataAt(0));
                break;
            case RKE_HOLD_CMD:
            case RSPA_COMMAND:
                // Hold, RSPA, sync and card-key requests are dropped without notice when no
                // encrypted session is open.
                if (isEncSession()) {
                    // Item zero of the event is the sub-function command as a Byte.
                    byte name = message.getWhat() == BleMessage.Event.RKE_HOLD_CMD ? SUB_FUNCTION_RKE_HOLD : SUB_FUNCTION_RSPA;
                    subFunctionRequest(new SubFunctionCmd(name, (Byte) message.getDataAt(0)));
                }
                break;
            case REQ_BLE_SYNC:
                if (isEncSession()) {
                    phoneKeyRandomRequest();
                }
                break;
            case RKE_CMD_CARDKEY_REG:   // the car's NFC reader to wait for a card key (command 1)
                if (isEncSession()) {
                    subFunctionRequest(SUB_FUNCTION_CARDKEY_REG, (byte) 0x01);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Tells the app that the vehicle's status (engine among it) was stored.
     */
    private void getEngineState(VehicleInfo vehicleInfo) {
        if (vehicleInfo == null) {
            return;
        }
        Log.d(TAG, "engine : " + vehicleInfo.isEngineRun() + ", remote start : " + vehicleInfo.isTeleEngineRun());
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.UPDATE_VEHICLE_INFO, vehicleInfo));
    }

    /**
     * A remote command goes out only over an open session, and not while the vehicle reports
     * another user's control.
     */
    private void getRkeCmd(RkeCmd cmd) {
        if (cmd == null || !isEncSession()) {
            Log.d(TAG, "no session for " + cmd);
            return;
        }
        // Stored before the limit check, so it is set even when the command is refused.
        requestRkeCommand = cmd.getCmd();
        if (rkeLimited) {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_COMMAND_LIMITED));
            return;
        }
        // Never stops the command, since isAvailableDigitalKeyOnOfflineMode returns true.
        if (!isAvailableDigitalKeyOnOfflineMode()) {
            return;
        }
        rkeRandomRequest(requestRkeCommand);
    }

    /**
     * Answers the BLE module's filtering random with a check value computed in secure storage from
     * serverRandom, which filteringRandomResponse has just set.
     */
    private void filterKeyCheckRequest() {
        Log.d(TAG, "FILTERING CHECK REQUEST");

        byte[] payload = null;
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try{
            if(!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());

            payload = teeStorage.getFilterKeyCheckValue(serverRandom);
        }catch(SecureStorageException e){
            Log.e(TAG, e.toString());
        }finally{
            try{
                if(teeStorage.isOpend()){
                    teeStorage.close();
                }
            }catch(SecureStorageException e2){
                Log.e(TAG, e2.toString());
            }
        }

        // With no check value no frame goes out, and the timeout armed in connect is left to end
        // the attempt.
        if(payload == null){
            Log.d(TAG, "payload : NULL");
        }else{
            payloadLog(HexStringConverter.hexToString(payload));
            sendData(ID_FROM_PHONE_TO_BLE, COMMAND_FILTERING_CHECK, null, payload);
        }
    }

    /**
     * Encrypted RTC sync, started by rtcRandomResponse after serverRandom was set to the IAU's RTC
     * random.
     */
    private void rtcSyncRequest() {
        Log.d(TAG, "RTC SYNC REQUEST");

        ListenableFuture<JsonObject> future =
                listeningExecutorService.submit(reqGetCurrentTime());


        Futures.addCallback(
                future,
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        // Unlike the plain path, a null server reply ends the sync here without
                        // any event.
                        if (jsonObject == null) {
                            return;
                        }

                        String _currentTime = jsonObject.get("currentTime").getAsString();
                        String _sigDKC = jsonObject.get("sigDKC").getAsString();
                        String _ceriDKC = jsonObject.get("ceriDKC").getAsString();


                        byte[] RTC_SYNC = RequestId.RTC_SYNC.getCode().getBytes();
                        byte[] TOKENID = HexStringConverter.stringToHex(dkInfo.getTokenId());
                        byte[] CURRENT_TIME = SDKUtils.dateEncoding(_currentTime);
                        byte[] SIGDKC = HexStringConverter.stringToHex(_sigDKC);
                        byte[] CERIDKC_LEN = ByteUtils.toBytes((short) HexStringConverter.stringToHex(_ceriDKC).length);
                        byte[] CERIDKC = HexStringConverter.stringToHex(_ceriDKC);
                        byte[] TAIL = HexStringConverter.stringToHex("9000");

                        // 334 bytes with no leading session byte, since sendEncryptedData frames
                        // the message itself.
                        byte[] bytes = new byte[334];
                        ByteBuffer body = ByteBuffer.wrap(bytes);
                        body.put(RTC_SYNC);
                        body.put(TOKENID);
                        body.put(CURRENT_TIME);
                        body.put(serverRandom);
                        body.put(SIGDKC);
                        body.put(CERIDKC_LEN);
                        body.put(CERIDKC);
                        body.put(TAIL);

                        // The reply reaches rtcSyncResponse, because the session is open.
                        currReqId = RequestId.find(new String(RTC_SYNC));
                        sendEncryptedData(bytes);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, MSG_FAIL_TIME));
                        t.printStackTrace();
                    }
                },
                executorService);

    }

    /**
     * A driver who is not the owner uses the short key type.
     */
    private void sessionRandomRequest() {
        sessionRandomRequest(!vehicleInfo.isOwnerDriver());
    }

    /**
     * First IAU request of a connection, and also of each session retry after an RTC sync or a
     * verification error.
     */
    private void sessionRandomRequest(boolean isShortKey) {
        Log.d(TAG, "SESSION RANDOM REQUEST");

        byte[] RANDOM = RequestId.RANDOM.getCode().getBytes();
        byte INDEX = dkInfo.getIndex();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] DEV_ID = SDKUtils.phoneNumberEncodingForIau(vehicleInfo.getDriverMdn());
        byte KEY_TYPE = isShortKey ? (byte) 1 : (byte) 0;
        byte FUNC_SPEC_CMD_BLE_HOLD = 0;
        byte FUNC_SPEC_CMD = 0;
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // The 25 bytes are filled exactly when KEY_ID and DEV_ID together take 16 bytes: 1 + 2 + 1
        // + 16 + 1 + 1 + 1 + 2.
        byte[] bytes = new byte[25];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put((byte) 0);
        body.put(RANDOM);
        body.put(INDEX);
        body.put(KEY_ID);
        body.put(DEV_ID);
        body.put(KEY_TYPE);
        body.put(FUNC_SPEC_CMD_BLE_HOLD);
        body.put(FUNC_SPEC_CMD);
        body.put(TAIL);

        payloadLog(HexStringConverter.hexToString(bytes));

        // Sent plain: the keys and nonces were reset or not yet set, so isEncSession is false and
        // the RANDOM reply reaches sessionRandomResponse.
        currSessionVersion = SESSION_VERSION_SESSION_OFF;
        currReqId = RequestId.find(new String(RANDOM));
        sendData(ID_FROM_PHONE_TO_IAU, COMMAND_COMMON, null, bytes);
    }

    /**
     * Proves the key to the IAU with authentication material made in secure storage from
     * sessionRandom; the reply reaches sessionCheckResponse.
     */
    private void sessionCheckRequest() {
        Log.d(TAG, "SESSION CHECK REQUEST");
        byte[] SESSION_CHECK = RequestId.SESSION_CHECK.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] AUTH_MAT = null;
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try{
            if(!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());

            // If storage throws, AUTH_MAT stays null and the length computation below throws
            // NullPointerException.
            AUTH_MAT = teeStorage.getAuthCommand(sessionRandom);
        }catch(SecureStorageException e){
            Log.e(TAG, e.toString());
        }finally{
            try{
                if(teeStorage.isOpend()){
                    teeStorage.close();
                }
            }catch(SecureStorageException e2){
                Log.e(TAG, e2.toString());
            }
        }

        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // Eleven bytes cover the session byte, the code and an 8-byte KEY_ID, the two after
        // AUTH_MAT the tail.
        byte[] bytes = new byte[11 + AUTH_MAT.length + 2];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put((byte) 0);
        body.put(SESSION_CHECK);
        body.put(KEY_ID);
        body.put(AUTH_MAT);
        body.put(TAIL);

        payloadLog(HexStringConverter.hexToString(bytes));

        currSessionVersion = SESSION_VERSION_SESSION_OFF;
        currReqId = RequestId.find(new String(SESSION_CHECK));
        sendData(ID_FROM_PHONE_TO_IAU, COMMAND_COMMON, null, bytes);
    }

    /**
     * Key type is chosen as in sessionRandomRequest.
     */
    private void rkeRandomRequest(byte rkeCmd) {
        rkeRandomRequest(rkeCmd, !vehicleInfo.isOwnerDriver());
    }

    /**
     * Same fields as the session random, but encrypted and without the leading session byte, hence
     * 24 bytes. The reply reaches rkeRandomResponse because the session is open.
     */
    private void rkeRandomRequest(byte rkeCmd, boolean isShortKey) {
        Log.d(TAG, "RKE RANDOM REQUEST( " + HexStringConverter.hexToString(new byte[]{rkeCmd}) + " )");

        SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.RKE_COMMAND_START, Byte.valueOf(rkeCmd)));

        rkeCommand = rkeCmd;
        byte[] RANDOM = RequestId.RANDOM.getCode().getBytes();
        byte INDEX = dkInfo.getIndex();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] DEV_ID = SDKUtils.phoneNumberEncodingForIau(vehicleInfo.getDriverMdn());
        byte KEY_TYPE = isShortKey ? (byte) 1 : (byte) 0;
        byte FUNC_SPEC_CMD_BLE_HOLD = 0;
        byte FUNC_SPEC_CMD = 0;
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // Filled exactly when KEY_ID and DEV_ID take 16 bytes: 2 + 1 + 16 + 1 + 1 + 1 + 2.
        byte[] bytes = new byte[24];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(RANDOM);
        body.put(INDEX);
        body.put(KEY_ID);
        body.put(DEV_ID);
        body.put(KEY_TYPE);
        body.put(FUNC_SPEC_CMD_BLE_HOLD);
        body.put(FUNC_SPEC_CMD);
        body.put(TAIL);

        currReqId = RequestId.find(new String(RANDOM));
        sendEncryptedData(bytes);
    }

    /**
     * Uses the RKE random that rkeRandomResponse put in serverRandom.
     */
    private void rkeAuthRequest() {
        Log.d(TAG, "RKE AUTH REQUEST");

        byte[] RKE_AUTH = RequestId.RKE_AUTH.getCode().getBytes();
        byte RKE_CMD = rkeCommand;
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());

        byte[] bytes = new byte[11];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(RKE_AUTH);
        body.put(RKE_CMD);
        body.put(KEY_ID);

        // The command gets two layers: an HMAC keyed from the RKE random is appended to the 11
        // bytes, then the whole is encrypted and MACed with the session keys by sendEncryptedData.
        byte[] authData = getHmacData(bytes);
        byte[] encData = ByteUtils.append(bytes, authData);
        currReqId = RequestId.find(new String(RKE_AUTH));
        sendEncryptedData(encData);
    }

    /**
     * Takes name and command from the SubFunctionCmd built in actionBleEvent.
     */
    private void subFunctionRequest(SubFunctionCmd cmd) {
        subFunctionRequest(cmd.name, cmd.cmd);
    }

    /**
     * Code (2), name, command and an 8-byte key id fill the 12 bytes; the reply reaches
     * subFunctionResponse.
     */
    private void subFunctionRequest(byte subFunctionName, byte subFunctionCmd) {
        Log.d(TAG, "subFunction CMD REQUEST( subFuncName : " + HexStringConverter.hexToString(new byte[]{subFunctionName}) + ", subFuncCmd : " + HexStringConverter.hexToString(new byte[]{subFunctionCmd}) + " )");
        this.subFunctionCmd = new SubFunctionCmd(subFunctionName, subFunctionCmd);

        byte[] SUB_FUNC_CMD = RequestId.SUB_FUNCTION_CMD.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());

        // No tail here, unlike the RTC and phone key requests.
        byte[] bytes = new byte[12];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(SUB_FUNC_CMD);
        body.put(subFunctionName);
        body.put(subFunctionCmd);
        body.put(KEY_ID);

        currReqId = RequestId.find(new String(SUB_FUNC_CMD));
        sendEncryptedData(bytes);
    }

    /**
     * Sent right after a session check answered SYNC; the reply reaches rtcRandomResponse.
     */
    private void rtcRandomRequest() {
        Log.d(TAG, "RTC RANDOM REQUEST");

        byte[] RTC_RANDOM = RequestId.RTC_RANDOM.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        byte[] bytes = new byte[12];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(RTC_RANDOM);
        body.put(KEY_ID);
        body.put(TAIL);

        currReqId = RequestId.find(new String(RTC_RANDOM));
        sendEncryptedData(bytes);
    }

    /**
     * Asks the BLE module for the random of the filter-key check.
     */
    private void filteringRandomRequest() {
        Log.d(TAG, "FILTERING RANDOM REQUEST");
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.FILTER_START));
        // Counted before sending: the first request makes it 1, and after two resends it is 3,
        // where filteringCheckResponse stops resending.
        cntFilteringRequest++;
        currSessionVersion = SESSION_VERSION_SESSION_OFF;
        sendData(ID_FROM_PHONE_TO_BLE, COMMAND_FILTERING_RANDOM, null, getFilteringRandomRequest());
    }

    /**
     * The key id of the main digital key.
     */
    private byte[] getFilteringRandomRequest() {
        return HexStringConverter.stringToHex(dkInfo.getTokenId());
    }

    /**
     * The whole payload of the module's reply is taken as the random.
     */
    private void filteringRandomResponse(byte[] responsePayload) {
        Log.d(TAG, "FILTERING RANDOM RESPONSE");
        serverRandom = responsePayload;
        filterKeyCheckRequest();
    }

    /**
     * Starts a phone key sync on REQ_BLE_SYNC; the reply goes to phoneKeyRandomResponse, which
     * consults the server.
     */
    private void phoneKeyRandomRequest() {
        Log.d(TAG, "PHONEKEY RANDOM REQUEST");

        SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.DK_SYNC_START));

        byte[] PHONEKEY_RANDOM = RequestId.PHONEKEY_RANDOM.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        byte[] bytes = new byte[12];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(PHONEKEY_RANDOM);
        body.put(KEY_ID);
        body.put(TAIL);

        currReqId = RequestId.find(new String(PHONEKEY_RANDOM));
        sendEncryptedData(bytes);
    }

    /**
     * Asks the server which phone keys to delete or reissue, based on the IAU's list and
     * serverRandom. Index "-1" entries are sent to the IAU as delete commands right away. All
     * other entries are queued in IauTempData for registerPhoneKeyRequest, which starts on the
     * reply to the deletion, or at once when nothing was to be deleted.
     */
    private void deletePhoneKeyRequest(final byte[] phoneKeyList) {
        Log.d(TAG, "DELETE PHONEKEY REQUEST");

        ListenableFuture<JsonObject> future =
                listeningExecutorService.submit(new Callable<JsonObject>() {
                    @Override
                    public JsonObject call() throws Exception {
                        Log.d(TAG, "uid : " + dkInfo.getUid());
                        Log.d(TAG, "phoneKeyList : " + HexStringConverter.hexToString(phoneKeyList));
                        Log.d(TAG, "random : " + HexStringConverter.hexToString(serverRandom));

                        JsonObject jsonObject = null;
                        try {
                            // Exceptions of the server call are logged and become a null result,
                            // which onSuccess reports as a failed sync.
                            jsonObject = (JsonObject) DKC.reqSyncPhoneKeyList(getApplicationContext(), dkInfo.getUid(), phoneKeyList, serverRandom).call();
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        return jsonObject;
                    }
                });

        Futures.addCallback(
                future,
                new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject jsonObject) {
                        if (jsonObject == null) {
                            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, "DKC reqSyncPhoneKeyList Fail"));
                            return;
                        }

                        IauTempData iauTempData = IauTempData.getInstance();

                        if (jsonObject.get("iauPhoneKeyList") == null) {
                            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, "DKC reqSyncPhoneKeyList Fail(iauPhoneKeyList null)"));
                        } else {
                            // A fresh list replaces the one of any earlier sync before entries are
                            // added.
                            iauTempData.iauPhoneKeyList = new IauPhoneKeyList();
                            JsonArray iauPhoneKeyList = jsonObject.get("iauPhoneKeyList").getAsJsonArray();
                            if (iauPhoneKeyList.size() == 0) {
                                SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, "\u540c\u6b65\u5316\u5b8c\u6210(deletePhoneKey None.)"));
                            }
                            Iterator<JsonElement> it = iauPhoneKeyList.iterator();
                            boolean deleteSent = false;
                            while (it.hasNext()) {
                                JsonObject _jsonObject = it.next().getAsJsonObject();

                                String _index = _jsonObject.get("index").getAsString();

                                if ("-1".equalsIgnoreCase(_index)) {
                                    String _encKeyInfo = _jsonObject.get("encKeyInfo").getAsString();
                                    String _encIauPhoneKey = _jsonObject.get("encIauPhoneKey").getAsString();

                                    // A delete entry missing either encrypted field is skipped
                                    // without a request.
                                    if (TextUtils.isEmpty(_encKeyInfo) || TextUtils.isEmpty(_encIauPhoneKey)) {
                                        continue;
                                    }

                                    byte[] PHONEKEY_DELETE = RequestId.PHONEKEY_DELETE.getCode().getBytes();
                                    byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
                                    byte[] ENC_KEY_INFO = HexStringConverter.stringToHex(_encKeyInfo);
                                    byte[] ENC_PHONEKEY = HexStringConverter.stringToHex(_encIauPhoneKey);
                                    byte[] TAIL = HexStringConverter.stringToHex("9000");

                                    // The buffer is filled exactly when code, key id and
                                    // encKeyInfo together take 106 bytes, followed by the phone
                                    // key and the two-byte tail.
                                    byte[] bytes = new byte[106 + ENC_PHONEKEY.length + 2];
                                    ByteBuffer body = ByteBuffer.wrap(bytes);
                                    body.put(PHONEKEY_DELETE);
                                    body.put(KEY_ID);
                                    body.put(ENC_KEY_INFO);
                                    body.put(ENC_PHONEKEY);
                                    body.put(TAIL);

                                    // Each delete is sent as soon as it is read, so several
                                    // deletes can go out back to back and each encrypted with the
                                    // next phone nonce.
                                    currReqId = RequestId.find(new String(PHONEKEY_DELETE));
                                    sendEncryptedData(bytes);
                                    deleteSent = true;
                                } else {
                                    String _encKeyInfo = _jsonObject.get("encKeyInfo").getAsString();
                                    String _encIauPhoneKey = _jsonObject.get("encIauPhoneKey").getAsString();

                                    Log.d(TAG, "_encKeyInfo : " + _encKeyInfo);
                                    Log.d(TAG, "_encPhoneKeyList : " + _encIauPhoneKey);

                                    byte[] bytesKeyInfo = HexStringConverter.stringToHex(_encKeyInfo);
                                    byte[] bytesPhoneKeyList = HexStringConverter.stringToHex(_encIauPhoneKey);

                                    iauTempData.iauPhoneKeyList.add(new IauPhoneKeyList.IauPhoneKey(_index, bytesKeyInfo, bytesPhoneKeyList));
                                }
                            }
                            // With nothing deleted, no delete reply will come to start
                            // registration, so it starts here.
                            if (!deleteSent) {
                                registerPhoneKeyRequest();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, "DKC reqSyncPhoneKeyList Fail"));
                        t.printStackTrace();
                    }
                },
                executorService);
    }

    /**
     * Sends the next queued phone key. With none queued, it finishes the sync as successful
     * without sending a key.
     */
    private void registerPhoneKeyRequest() {
        Log.d(TAG, "REGISTER PHONEKEY REQUEST");

        IauTempData iauTempData = IauTempData.getInstance();
        if(iauTempData.iauPhoneKeyList == null || iauTempData.iauPhoneKeyList.phoneKeyList.size() == 0) {
            Log.d(TAG, "동기화 할 예비키 없음.");
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.DK_SYNC_END, IauResult.SUCC, IauErrorMessage.NONE));
            phoneKeyRegisterFinish(true);

            return;
        }

        // Takes the next queued key; phoneKeyRegisterResponse asks hasNext before coming back
        // here.
        IauPhoneKeyList.IauPhoneKey key = iauTempData.iauPhoneKeyList.getNexPhoneKey();
        byte[] PHONEKEY_REGISTER = RequestId.PHONEKEY_REGISTER.getCode().getBytes();
        byte[] OWNER_ID = dkInfo.getOwnerId();
        byte[] encKeyInfo = key.getEncKeyInfo();
        byte[] ENC_PHONEKEY = key.getEncIauPhoneKey();
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // Filled exactly when code, owner id and encKeyInfo take 108 bytes, followed by the phone
        // key and the two-byte tail.
        byte[] bytes = new byte[108 + ENC_PHONEKEY.length + 2];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(PHONEKEY_REGISTER);
        body.put(OWNER_ID);
        body.put(encKeyInfo);
        body.put(ENC_PHONEKEY);
        body.put(TAIL);

        currReqId = RequestId.find(new String(PHONEKEY_REGISTER));
        sendEncryptedData(bytes);
    }

    /**
     * Reports the per-key results stored by phoneKeyRegisterResponse to the server, on a pool
     * thread.
     */
    private void sendPhoneKeySyncReport() {
        Log.d(TAG, "sendPhoneKeySyncReport()");
        ListenableFuture<Boolean> future =
                listeningExecutorService.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        JsonObject response = null;
                        IauTempData iauTempData = IauTempData.getInstance();

                        try {
                            response = (JsonObject) DKC.reqReIssuePhoneKeyResult(getApplicationContext(), dkInfo.getUid(), iauTempData.iauPhoneKeyList).call();
                        } catch (DKC.DkcException e) {
                            Log.e(TAG, e.toString());
                        } catch (HttpRequest.HttpRequestException e) {
                            Log.e(TAG, e.toString());
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        // The boolean only reflects whether the server answered; the callback
                        // ignores it, so a failed report is only logged.
                        if(response != null) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });

        Futures.addCallback(
                future,
                new FutureCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                    }
                },
                executorService);
    }

    /**
     * [result][command][random 32][identifier 6][error message 2]: the session random; the
     * session check follows.
     */
    private void sessionRandomResponse(byte[] responsePayload) {
        byte[] errorMsg = copyByteArray(responsePayload, responsePayload.length - 2, 2);
        Log.d(TAG, "SESSION RANDOM RESPONSE : " + isResultSuccess(responsePayload[0]) + " / " + HexStringConverter.hexToString(errorMsg));
        if (!isResultSuccess(responsePayload[0])) {
            sessionFail(errorMsg);
            return;
        }
        // The 32-byte random follows the result and command bytes.
        sessionRandom = copyByteArray(responsePayload, 2, 32);
        // Resetting keys and nonces makes isEncSession false, so the session check goes plain and
        // createSessionKey later derives keys from this random.
        authKey = null;
        sessionKey = null;
        nonce_app = -1;
        nonce_iau = -1;
        sessionCheckRequest();
    }

    /**
     * The RKE random (same layout as the session random) keys the HMAC of the command.
     */
    private void rkeRandomResponse(byte[] responsePayload) {
        Log.d(TAG, "RKE RANDOM RESPONSE : " + isResultSuccess(responsePayload[0]));
        if (!isResultSuccess(responsePayload[0])) {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "RKE Random Fail : " + HexStringConverter.hexToString(copyByteArray(responsePayload, responsePayload.length - 2, 2))));
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_COMMAND_END, Byte.valueOf(RkeCmd.NONE.getCmd())));
            return;
        }
        // Offset 2, after result and command, as in the session random reply.
        serverRandom = copyByteArray(responsePayload, 2, 32);
        rkeAuthRequest();
    }

    /**
     * [result][sub-function name][command][data][error message 2], the data by the name.
     */
    private void subFunctionResponse(byte[] responsePayload) {
        Log.d(TAG, "SUB FUNCTION RESPONSE : " + subFunctionCmd + " / " + HexStringConverter.hexToString(responsePayload));
        if (responsePayload[1] == SUB_FUNCTION_RKE_HOLD) {
            rkeHoldResponse(responsePayload);
        } else if (responsePayload[1] == SUB_FUNCTION_RSPA) {
            rspaResponse(responsePayload);
        } else if (responsePayload[1] == SUB_FUNCTION_CARDKEY_REG) {
            // The event carries a Boolean telling whether the result byte was RSPS_SUCC.
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NFC_CARDKEY_REGISTER_RSPS, isResultSuccess(responsePayload[0])));
        }
        subFunctionCmd = null;
    }

    /**
     * [result][random 32][error message 2], as the NFC a8 command: the random the signed time goes
     * back with.
     */
    private void rtcRandomResponse(byte[] responsePayload) {
        Log.d(TAG, "RTC RANDOM RESPONSE : " + isResultSuccess(responsePayload[0]));
        if (!isResultSuccess(responsePayload[0])) {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RTC_SYNC_END, IauResult.FAIL, IauErrorMessage.find(ByteUtils.toShort(copyByteArray(responsePayload, responsePayload.length - 2, 2)))));
            return;
        }
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RTC_SYNC_START));
        // Offset 1 here, since this reply has no command byte before the random.
        serverRandom = copyByteArray(responsePayload, 1, 32);
        rtcSyncRequest();
    }

    /**
     * [result][error message 2].
     */
    private void rtcSyncResponse(byte[] responsePayload) {
        Log.d(TAG, "RTC SYNC RESPONSE : " + isResultSuccess(responsePayload[0]));
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RTC_SYNC_END, IauResult.find(responsePayload[0]),
                IauErrorMessage.find(ByteUtils.toShort(copyByteArray(responsePayload, responsePayload.length - 2, 2)))));
    }

    /**
     * [result][data][error message 2], as the NFC a4 command: data[14] is the count of the
     * IAU's keys; data[13..] the list (10 bytes a key) and after it the random (32).
     */
    private void phoneKeyRandomResponse(byte[] responsePayload) {
        byte[] errorMsg = copyByteArray(responsePayload, responsePayload.length - 2, 2);
        Log.d(TAG, "PHONEKEY RANDOM RESPONSE : " + isResultSuccess(responsePayload[0]));
        if (!isResultSuccess(responsePayload[0])) {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.DK_SYNC_END, IauResult.FAIL, IauErrorMessage.find(ByteUtils.toShort(errorMsg))));
            return;
        }
        byte[] data = copyByteArray(responsePayload, 1, responsePayload.length - 3);
        // data has the result byte and error message stripped. With 2 keys, data[14] = 2 gives
        // listLength 20, phoneKeyList is data[13..34] (22 bytes, count included), and the random
        // starts at data[35].
        int listLength = data[14] * 10;
        byte[] phoneKeyList = copyByteArray(data, 13, listLength + 2);
        serverRandom = copyByteArray(data, listLength + 15, 32);
        deletePhoneKeyRequest(phoneKeyList);
    }

    /**
     * [result][error message 2]. The first deletion's reply starts the registration of the
     * queued keys.
     */
    private void phoneKeyDeleteResponse(byte[] responsePayload) {
        byte[] errorMsg = copyByteArray(responsePayload, responsePayload.length - 2, 2);
        Log.d(TAG, "DELETE PHONEKEY RESPONSE : " + isResultSuccess(responsePayload[0]));
        if (!isResultSuccess(responsePayload[0])) {
            // A failed delete is only reported; registration of the queued keys still goes ahead.
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "PhoneKey Delete Fail : " + HexStringConverter.hexToString(errorMsg)));
        }
        // Registration begins only while the last request was a delete; once it sends a register,
        // currReqId changes and later delete replies start nothing more.
        if (currReqId == RequestId.PHONEKEY_DELETE) {
            registerPhoneKeyRequest();
        }
    }

    /**
     * [result][error message 2]. Success (or SYNC: the IAU's clock wants the signed time) opens
     * the encrypted session; error message 0040 (RTC) asks for the plain RTC sync first.
     */
    private void sessionCheckResponse(byte[] responsePayload) {
        IauResult result = IauResult.find(responsePayload[0]);
        byte[] errorMsg = copyByteArray(responsePayload, responsePayload.length - 2, 2);
        Log.d(TAG, "SESSION CHECK RESPONSE : " + result + " / " + HexStringConverter.hexToString(errorMsg));
        if (result == IauResult.SUCC || result == IauResult.SYNC) {
            // Keys come from sessionRandom. The phone counts even nonces from 0 and the IAU odd
            // ones from 1, so with base N the phone's IVs are N, N+2, N+4 and the IAU's N+1, N+3.
            createSessionKey();
            // Read as an unsigned number, so a first byte of 0x80 or more still gives a positive
            // base.
            nonceStart = new BigInteger(1, copyByteArray(sessionRandom, 0, 16));
            nonce_app = 0;
            nonce_iau = 1;
            isConnected = true;
            cntRescan = 0;
            bleConnectStatus = BleConnectStatus.SESSION_CONNECTED;
            // The session is up, so the connection timeout is cancelled.
            getHandler().removeMessages(WHAT_CONNECTION_TIMEOUT);
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SESSION_END, IauResult.SUCC, IauErrorMessage.NONE));
            // With SYNC the session is opened first, and the RTC random is then asked for over it.
            if (result == IauResult.SYNC) {
                rtcRandomRequest();
            }
        } else if (Arrays.equals(errorMsg, ERROR_MSG_RTC_CHECK)) {
            // The server signs the time for the session random, since no other random exists yet.
            serverRandom = sessionRandom;
            reqRtcSync_sessionFail();
        } else {
            sessionFail(errorMsg);
        }
    }

    /**
     * [result][vehicle status 32][error message 2], as the NFC a7 command.
     */
    private void rkeAuthResponse(byte[] responsePayload) {
        boolean success = isResultSuccess(responsePayload[0]);
        Log.d(TAG, "RKE AUTH RESPONSE : " + success);
        if (success) {
            VehicleStatus.EventType type;
            // Each known command maps to its own status event type; any other command is stored as
            // a plain RKE event.
            switch (RkeCmd.find(rkeCommand)) {
                case DOOR_LOCK: type = VehicleStatus.EventType.RKE_LOCK; break;
                case DOOR_UNLOCK: type = VehicleStatus.EventType.RKE_UNLOCK; break;
                case TRUNK_OPEN: type = VehicleStatus.EventType.RKE_TRUNK; break;
                case PANIC: type = VehicleStatus.EventType.RKE_PANIC; break;
                case PANIC_STOP: type = VehicleStatus.EventType.RKE_PANIC_STOP; break;
                case REMOTE_START: type = VehicleStatus.EventType.RKE_START; break;
                case REMOTE_STOP: type = VehicleStatus.EventType.RKE_START_OFF; break;
                case EV_CHARGE_DOOR: type = VehicleStatus.EventType.EV_CHARGE_DOOR; break;
                default: type = VehicleStatus.EventType.RKE; break;
            }
            updateVehicleStatus(type, copyByteArray(responsePayload, 1, 32));
            getEngineState(vehicleInfo);
        } else {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "RKE Auth Fail : " + HexStringConverter.hexToString(copyByteArray(responsePayload, responsePayload.length - 2, 2))));
        }
        // The event carries the command on success and RkeCmd.NONE on failure.
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_COMMAND_END, Byte.valueOf(success ? rkeCommand : RkeCmd.NONE.getCmd())));
    }

    /**
     * Every session failure reports the error message, marks CONNECT_FAIL and stops the service.
     */
    private void sessionFail(byte[] errorMsg) {
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "Session Fail : " + HexStringConverter.hexToString(errorMsg)));
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SESSION_END, IauResult.FAIL, IauErrorMessage.find(ByteUtils.toShort(errorMsg))));
        bleConnectStatus = BleConnectStatus.CONNECT_FAIL;
        reqBleDisconnect();
    }

    private void phoneKeyRegisterResponse(byte[] responsePayload) {
        boolean resultSuccess = isResultSuccess(responsePayload[0]);
        Log.d(TAG, "REGISTER PHONE KEY RESPONSE : " + resultSuccess);

        // The error message is taken from the two bytes right after the result byte.
        byte[] errorMsg = copyByteArray(responsePayload, (byte) 1, (byte) 2);
        Log.d(TAG, "errorMsg : " + HexStringConverter.hexToString(errorMsg));

        IauTempData iauTempData = IauTempData.getInstance();

        if(iauTempData.iauPhoneKeyList != null) {
            // The result is recorded against the key just sent, as a status word, for
            // sendPhoneKeySyncReport.
            iauTempData.iauPhoneKeyList.setResult((resultSuccess ? WellKnownSW.SUCCESS : WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS).getSW(), errorMsg);
        }

        // Success continues with the next key or ends the sync; a failure ends it at once, reports
        // it and sends the finish with the error result.
        if(resultSuccess) {
            if(iauTempData.iauPhoneKeyList.hasNext()) {
                registerPhoneKeyRequest();
            } else {
                sendPhoneKeySyncReport();

                SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.DK_SYNC_END, IauResult.SUCC, IauErrorMessage.NONE));

                phoneKeyRegisterFinish(true);
            }
        } else {
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "PhoneKey Register Fail : " + HexStringConverter.hexToString(errorMsg)));

            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.DK_SYNC_END, IauResult.FAIL, IauErrorMessage.find(ByteUtils.toShort(errorMsg))));

            sendPhoneKeySyncReport();

            phoneKeyRegisterFinish(false);
        }
    }

    /**
     * Stores the status on the current vehicle and syncs the vehicle to the server on a pool
     * thread; the server's answer only affects logging.
     */
    private void updateVehicleStatus(VehicleStatus.EventType type, byte[] data) {
        VehicleStatus vehicleStatus = new VehicleStatus(type, System.currentTimeMillis(), data, null);
        // Read into a local once, so the null check and the update see the same object.
        VehicleInfo vehicleInfo = this.vehicleInfo;
        if(vehicleInfo != null) {
            vehicleInfo.updateVehicleStatus(vehicleStatus);
        }

        ListenableFuture<Boolean> future =
                listeningExecutorService.submit(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        JsonObject response = null;

                        try {
                            response = (JsonObject) DKC.reqSyncCarInfo(getApplicationContext(), new VehicleInfo[]{BleConnectionService.this.vehicleInfo}).call();
                        } catch (DKC.DkcException e) {
                            Log.e(TAG, e.toString());
                        } catch (HttpRequest.HttpRequestException e) {
                            Log.e(TAG, e.toString());
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }

                        return response != null;
                    }
                });

        Futures.addCallback(
                future,
                new FutureCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                    }
                },
                executorService);
    }

    /**
     * "2f" + KEY_ID + the end of the key sync as the NFC 2f response gives it (0 done, 2 error).
     */
    private void phoneKeyRegisterFinish(boolean success) {
        Log.d(TAG, "PHONEKEY REGISTER FINISH( " + success + " )");
        byte[] PHONEKEY_REGISTER_FINISH = RequestId.PHONEKEY_REGISTER_FINISH.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] RESULT = ByteUtils.toBytes((short) (success ? 0 : 2));
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        currReqId = RequestId.find(new String(PHONEKEY_REGISTER_FINISH));
        // Built with append rather than a fixed buffer, so the message length follows the field
        // lengths.
        sendEncryptedData(ByteUtils.append(PHONEKEY_REGISTER_FINISH, KEY_ID, RESULT, TAIL));
    }

    /**
     * Hold data: the vehicle status (32). RKE_HOLD_RSPS carries 0x01 on success, then the status.
     */
    private void rkeHoldResponse(byte[] responsePayload) {
        boolean success = isResultSuccess(responsePayload[0]);
        // The status starts at offset 3, after result, name and command, and is posted whether or
        // not the result was a success.
        byte[] status = copyByteArray(responsePayload, 3, 32);
        Log.d(TAG, "RKE HOLD RESPONSE : " + success);
        if (success) {
            updateVehicleStatus(VehicleStatus.EventType.TRUNK_HOLD, status);
            getEngineState(vehicleInfo);
        }
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_HOLD_RSPS, Byte.valueOf(success ? RSPS_SUCC : RSPS_FAIL), status));
    }

    /**
     * RSPA data: the HMI signal, the fail code and the control status, posted in that order.
     */
    private void rspaResponse(byte[] responsePayload) {
        boolean success = isResultSuccess(responsePayload[0]);
        Log.d(TAG, "RSPA RESPONSE : " + success + " / " + HexStringConverter.hexToString(responsePayload));
        // Bytes 3, 4 and 5 follow result, name and command; success and failure post different
        // events with the same three values.
        SDKEventBus.getDefault().post(new BleMessage(this, success ? BleMessage.Event.RSPA_STATUS_NOTI : BleMessage.Event.RSPA_FAIL,
                Byte.valueOf(responsePayload[3]), Byte.valueOf(responsePayload[4]), Byte.valueOf(responsePayload[5])));
    }

    /**
     * The IAU could not verify an encrypted message: the session is opened again.
     */
    private void sessionVerificationErrorResponse(byte[] responsePayload) {
        Log.d(TAG, "SESSION VERIFICATION ERROR : " + HexStringConverter.hexToString(responsePayload));
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, "Session Verification Error"));
        isConnected = false;
        // Clearing the session key and phone nonce makes isEncSession false, so the new session
        // random goes plain and its reply reaches sessionRandomResponse.
        sessionKey = null;
        nonce_app = -1;
        bleConnectStatus = BleConnectStatus.SESSION_CONNECTING;
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SESSION_START));
        sessionRandomRequest();
    }

    /**
     * The IAU took the signed time: the session is tried again.
     */
    private void rtcSyncResponse_sessionFail(byte[] responseData) {
        byte[] errorMsg = copyByteArray(responseData, responseData.length - 2, 2);
        Log.d(TAG, "RTC SYNC RESPONSE_SESSION FAIL : " + isResultSuccess(responseData[0]));
        if (!isResultSuccess(responseData[0])) {
            sessionFail(errorMsg);
            return;
        }
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RTC_SYNC_END, IauResult.SUCC, IauErrorMessage.NONE));
        // A successful plain RTC sync is followed by a full new session attempt.
        sessionRandomRequest();
    }

    /**
     * {header (id, command, session version, frames still to come), payload}.
     */
    private byte[][] parseFrame(byte[] frame) {
        return new byte[][]{copyByteArray(frame, 0, 4), copyByteArray(frame, 4, frame.length - 4)};
    }

    /**
     * Compares the received 16-byte HMAC with one computed over IV and ciphertext; any exception
     * in computing it counts as a mismatch.
     */
    private boolean checkAuthData(byte[] payload, byte[] authHmac) {
        try {
            return Arrays.equals(getAuthData(payload), authHmac);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return false;
        }
    }

    /**
     * Only 0x01 counts as success; any other result byte is a failure to these handlers.
     */
    private boolean isResultSuccess(byte resultPayload) {
        return resultPayload == RSPS_SUCC;
    }

    /**
     * [FILTERING_SUCC | FILTERING_FAIL | FILTERING_RESEND]: on success the session is opened; a
     * resend asks for a new random (three tries).
     */
    private void filteringCheckResponse(byte[] responsePayload) {
        Log.d(TAG, "FILTERING CHECK RESPONSE : " + responsePayload[0]);
        // FILTER_END carries the raw result byte before any branch is taken.
        SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.FILTER_END, Byte.valueOf(responsePayload[0])));
        if (responsePayload[0] == FILTERING_SUCC) {
            filteringKeyChecked = true;
            bleConnectStatus = BleConnectStatus.SESSION_CONNECTING;
            SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.SESSION_START));
            sessionRandomRequest();
        } else if (responsePayload[0] == FILTERING_RESEND && cntFilteringRequest < 3) {
            filteringRandomRequest();
        } else {
            bleConnectStatus = BleConnectStatus.CONNECT_FAIL;
            reqBleDisconnect();
        }
    }

    private void payloadLog(String payload) {
        Log.d(TAG_BLE_PROTOCOL, "payload : " + payload);
    }

    private void plainLog(String data) {
        Log.d(TAG_BLE_PROTOCOL, "plain : " + data);
    }

    /**
     * IV || ciphertext with the next nonce of the phone, then the HMAC of both.
     */
    private void sendEncryptedData(byte[] payload) {
        plainLog(HexStringConverter.hexToString(payload));
        synchronized (this) {
            try {
                // The nonce is taken and advanced by two before encrypting, so it counts up with
                // each encrypted message in send order.
                byte[] encData = getEncData(getNonceApp(), payload);
                currSessionVersion = SESSION_VERSION_SESSION_ON;
                // The HMAC is computed over IV and ciphertext; the plain payload goes to sendData
                // only for the BLE_WRITE_DEC log event.
                sendData(ID_FROM_PHONE_TO_IAU, COMMAND_COMMON, ByteUtils.append(encData, getAuthData(encData)), payload);
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * nonceStart + nonce, as 16 bytes.
     */
    private byte[] getIv(int nonce) {
        byte[] value = nonceStart.add(BigInteger.valueOf(nonce)).toByteArray();
        byte[] iv = new byte[16];
        // toByteArray can give fewer than 16 bytes or 17 with a sign byte. The value is
        // right-aligned into 16 bytes: 0x01 becomes fifteen zero bytes and 01, and a 17-byte value
        // keeps its low 16 bytes.
        int length = Math.min(value.length, 16);
        System.arraycopy(value, value.length - length, iv, 16 - length, length);
        return iv;
    }

    /**
     * Keys are derived on first use if missing. The result is IV followed by the AES-128-CTR
     * ciphertext of the same length as the text.
     */
    private byte[] getEncData(int nonce, byte[] text) throws Exception {
        if (sessionKey == null)
            createSessionKey();
        byte[] iv = getIv(nonce);
        return ByteUtils.append(iv, AesUtils.encryptAES128_CTR(sessionKey, iv, text));
    }

    /**
     * Keyed with authKey, the first of the two keys createSessionKey derives; the result is the
     * 16-byte truncated HMAC-SHA256.
     */
    private byte[] getAuthData(byte[] text) throws Exception {
        if(authKey ==null)
            createSessionKey();

        Log.d(TAG, "getAuthData()");
        return HMAC.hmac_sha256_128(authKey, text);
    }

    /**
     * HMAC for the RKE command, keyed with the first key that secure storage derives from
     * serverRandom (the RKE random) rather than from the session random.
     */
    private byte[] getHmacData(byte[] data) {
        plainLog(HexStringConverter.hexToString(data));
        byte[] hmacKey = null;
        byte[] hmac = null;
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try{
            if (!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());

            // Only the first derived key is used; the second, the encryption key of this
            // derivation, is not needed.
            hmacKey = teeStorage.createSessionKey(serverRandom)[0];

        }catch(SecureStorageException e){
            Log.e(TAG, e.toString());
        }finally{
            try{
                if(teeStorage.isOpend()){
                    teeStorage.close();
                }
            }catch(SecureStorageException e2){
                Log.e(TAG, e2.toString());
            }
        }

        try{
            hmac = HMAC.hmac_sha256_128(hmacKey, data);
        }catch(Exception e){
            Log.e(TAG, e.toString());
        }

        Log.d(TAG, "    hmac : " + HexStringConverter.hexToString(hmac));

        return hmac;
    }

    /**
     * Null when the IV is not the one of the expected nonce, or the data does not decrypt.
     */
    private byte[] getDecData(int nonce, byte[] iv_and_text) {
        byte[] iv = copyByteArray(iv_and_text, 0, 16);
        if (!Arrays.equals(iv, getIv(nonce))) {
            Log.d(TAG, "unexpected nonce");
            return null;
        }
        try {
            return AesUtils.decryptAES128_CTR(sessionKey, iv, copyByteArray(iv_and_text, 16, iv_and_text.length - 16));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Returns the current phone nonce and advances it by two: 0, then 2, then 4.
     */
    private int getNonceApp() {
        int nonce = nonce_app;
        nonce_app += 2;
        return nonce;
    }

    /**
     * Does nothing without sessionRandom; on a storage error the keys keep their previous values,
     * which are null after a new session random.
     */
    private void createSessionKey() {
        if(sessionRandom == null) {
            Log.d(TAG, "sessionRandom null.");
            return;
        }

        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try{
            if(!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());

            // The first element becomes the HMAC key and the second the AES key.
            byte[][] sessionKeys = teeStorage.createSessionKey(sessionRandom);
            authKey = sessionKeys[0];
            sessionKey = sessionKeys[1];

        }catch(SecureStorageException e){
            Log.e(TAG, e.toString());
        }finally{
            try{
                if(teeStorage.isOpend()){
                    teeStorage.close();
                }
            }catch(SecureStorageException e2){
                Log.e(TAG, e2.toString());
            }
        }
    }

    /**
     * Acknowledges a whole message of the IAU (or of the BLE module).
     */
    private void sendAck(boolean toIau) {
        // The acknowledgement is a single RSPS_SUCC byte, sent plain and addressed to whichever
        // side sent the message.
        sendData(toIau ? ID_FROM_PHONE_TO_IAU : ID_FROM_PHONE_TO_BLE, COMMAND_RESULT, null, new byte[]{RSPS_SUCC});
    }

    /**
     * The encrypted session is open.
     */
    private boolean isEncSession() {
        // Both conditions become true together in sessionCheckResponse; sessionRandomResponse and
        // sessionVerificationErrorResponse make them false again.
        return sessionKey != null && nonce_app >= 0;
    }

    /**
     * The BLE module's result for what the phone sent (ResultPayload).
     */
    private void ackReceived(byte[] ackData) {
        ResultPayload result = ResultPayload.find(ackData[0]);
        Log.d(TAG, "ACK : " + result);
        if (result == null) {
            return;
        }
        switch (result) {
            case COMMAND_LIMITED:
                // Stays set until an IAU_READY acknowledgement clears it.
                rkeLimited = true;
                SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_COMMAND_LIMITED));
                break;
            case IAU_READY:
                rkeLimited = false;
                SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.RKE_COMMAND_UNLIMITED));
                break;
            case IAU_NON_RESPONSE:
            case IAU_SLEEP:
            case UNKNOWN_ERROR:
                SDKEventBus.getDefault().post(new BleMessage(this, BleMessage.Event.NOTI_BLE_RESPONSE, result.name()));
                break;
            case BLE_DISCONNECT_CMD:
                reqBleDisconnect();
                break;
            default:
                break;
        }
    }

    /**
     * The callable reads dkInfo and serverRandom when it runs on the pool, not when it is created.
     */
    private Callable<JsonObject> reqGetCurrentTime() {
        return new CurrentTimeCallable(this);
    }

    /**
     * Raw Callable whose call returns the server's JsonObject, or null after any exception, which
     * the RTC paths treat as a failed time request.
     */
    static class CurrentTimeCallable implements Callable {
        final BleConnectionService service;

        CurrentTimeCallable(BleConnectionService service) {
            this.service = service;
        }

        @Override
        public JsonObject call() throws Exception {
            JsonObject response = null;
            try {
                // The server is given the key's uid and token id with serverRandom, the random the
                // signed time is bound to.
                response = (JsonObject) DKC.reqGetCurrentTime(service.getApplicationContext(), service.dkInfo.getUid(), service.dkInfo.getTokenId(), service.serverRandom).call();
            } catch (DKC.DkcException e) {
                Log.e(TAG, e.toString());
            } catch (HttpRequest.HttpRequestException e) {
                Log.e(TAG, e.toString());
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }

            if(response != null) {
                return response;
            } else {
                return null;
            }
        }
    }

    /**
     * Name and command of one sub-function request: built from an event in actionBleEvent and kept
     * in subFunctionCmd until the reply arrives.
     */
    class SubFunctionCmd {
        byte name;
        byte cmd;
        SubFunctionCmd(byte name, byte cmd) {
            this.name = name;
            this.cmd = cmd;
        }

        @Override
        public String toString() {
            return "SubFunctionCmd{name=" + name + ", cmd=" + cmd + "}";
        }
    }

}
