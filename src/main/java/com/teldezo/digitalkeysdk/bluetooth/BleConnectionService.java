package com.teldezo.digitalkeysdk.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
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
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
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

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Android service that owns the BLE link to the vehicle's IAU. It builds request frames, tracks
 * the pending request in currReqId, and relays results over SDKEventBus. Lifecycle entry points
 * and most response parsing are native methods. The static block loads the native library before
 * any of them can be called.
 */
public class BleConnectionService extends Service {
    private static final String TAG = BleConnectionService.class.getSimpleName();
    static{System.loadLibrary("sdklib2");}

    private static final String TAG_BLE_PROTOCOL = "BLE_PROTOCOL";
    private static final String MSG_FAIL_TIME = "DKC reqGetCurrentTime Fail";

    private static final UUID SERVICE_UUID_DATA = UUID.fromString("44651000-E0F5-4199-819E-2435FC4D2110");
    private static final UUID CHARCTERISTIC_READ = UUID.fromString("44651001-E0F5-4199-819E-2435FC4D2110");
    private static final UUID CHARCTERISTIC_WRITE = UUID.fromString("44651002-E0F5-4199-819E-2435FC4D2110");

    /**
     * Frame routing IDs. Odd values are sent by the phone and even values are received by it, for
     * both the IAU and BLE-module channels.
     */
    private static final byte ID_FROM_PHONE_TO_IAU = 1;
    private static final byte ID_FROM_IAU_TO_PHONE = 2;
    private static final byte ID_FROM_PHONE_TO_BLE = 3;
    private static final byte ID_FROM_BLE_TO_PHONE = 4;

    /*
        BleStackCommandId  */
    private static final byte COMMAND_COMMON = 0x00;
    private static final byte COMMAND_RESULT = 0x01;
    private static final byte COMMAND_FILTERING_RANDOM = 0x02;
    private static final byte COMMAND_FILTERING_CHECK = 0x03;

    /*
        Common Result Payload  */
    private static final byte RSPS_SUCC = 0x01;
    private static final byte RSPS_FAIL = 0x02;

    /*
        COMMAND_FILTERING_CHECK Result  */
    private static final byte FILTERING_FAIL = 0x00;
    private static final byte FILTERING_SUCC = 0x01;
    private static final byte FILTERING_RESEND = 0x02;

    /*
        Session Parsing Version  */
    private static final byte SESSION_VERSION_SESSION_OFF = 0x00;
    private static final byte SESSION_VERSION_SESSION_ON = 0x01;
    private static final byte SESSION_VERSION_VERSION_0X1 = 0x01;
    private static final byte SESSION_VERSION_VERSION_0X2 = 0x02;
    private static final byte SESSION_VERSION_BLE_DISCONNECTED = 0x0F;

    /**
     * Fixed maximum payload length per frame. Longer payloads are handled by the native sendData
     * and parseFrame.
     */
    private final int MAX_PAYLOAD_LENGTH = 125;
    private static final int ZERO_PADDING_CHECK_SIZE = 0x10;
    private final int WHAT_CONNECTION_TIMEOUT = 1213;
    private final int BLE_CONNECTING_TIMEOUT = 10 * 1000;   /* BLE connecting for 10 sec */
    /**
     * Two-byte error code checked against RTC-related responses. It is compared as raw bytes, not
     * as a number.
     */
    private static final byte[] ERROR_MSG_RTC_CHECK = HexStringConverter.stringToHex("0040");

    /**
     * Static fields are shared by every instance of this service and stay set after it is
     * destroyed. Anything that reads them must not assume they were reset.
     */
    public static int cntRescan = 0;
    public static boolean dontTryScan = false;
    private BluetoothGattCharacteristic readCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;

    private boolean filteringKeyChecked = false;
    boolean rkeLimited = false;

    private byte currSessionVersion;
    private byte currCmd;
    private byte rkeCommand;
    private byte iauVersion;
    private byte requestRkeCommand;
    public static BleConnectStatus bleConnectStatus = BleConnectStatus.NONE;
    public static boolean isConnected = false;
    private MyBeacon targetBeacon;

    private SubFunctionCmd subFunctionCmd = null;
    private RequestId currReqId = null;

    byte[] serverRandom;
    byte[] sessionRandom;
    byte[] authKey = null;
    byte[] sessionKey = null;
    BigInteger nonceStart;
    /**
     * Minus one means no nonce has been set up yet. The values are assigned in native code once an
     * encrypted session is established.
     */
    int nonce_app = -1;
    int nonce_iau = -1;
    private String vehicleUid = null;
    private VehicleInfo vehicleInfo = null;
    private DigitalKeyInfo dkInfo = null;
    int cntFilteringRequest = 0;
    /**
     * Collects incoming frame fragments until a whole message can be parsed.
     */
    ArrayList<byte[]> receiveFrameBuffer = new ArrayList<>();

    /**
     * One-byte result codes from the BLE module. find returns null for any byte not listed, so
     * callers must handle null.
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
     * Request codes go on the wire as ASCII. For example, "36".getBytes() gives the two bytes 0x33
     * 0x36, not one byte 0x36. find ignores case and returns null for unknown codes.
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
     * Response codes follow the same two-character ASCII form. find returns null when nothing
     * matches.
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
     * Pool of 10 named threads. The network calls and their callbacks run here, not on the main
     * thread, so callbacks that touch fields race with main-thread event handling.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("BleConnectionService-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    private BleManager bleManager;
    public BleConnectionService() {
        super();
    }

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    /**
     * Teardown order matters. Remove the pending connection timeout first so it cannot fire during
     * shutdown. Then announce the stop, and unregister before disconnecting so no sticky or late
     * events reach a half-closed service. executorService is nulled only after shutdown; later
     * submits through the decorator are rejected.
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

        listeningExecutorService.shutdown();
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();
    }

    /**
     * Sticky subscription, so the last posted BleMessage is delivered as soon as the service
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public native void onMessageEvent(BleMessage bleMessage);

    private native boolean isAvailableDigitalKeyOnOfflineMode();

    private native Handler getHandler();

    Handler handler = null;
    /**
     * Static nested class holding an explicit service reference, so the Handler does not
     * implicitly capture the outer instance.
     */
    private static class MessageHandlerCallback implements Handler.Callback {
        static{System.loadLibrary("sdklib2");}
        final BleConnectionService service;

        MessageHandlerCallback(BleConnectionService service) {
            this.service = service;
        }

        @Override
        public native boolean handleMessage(Message msg);
    }

    private native void checkBleConnectionInfo(BleMessage bleMessage);

    private native void reqBleDisconnect();

    private native void disconnectRequst();

    BleManagerCallbacks callbacks = new BleManagerCallbacks() {
        static{System.loadLibrary("sdklib2");}
        @Override
        public native void onDeviceConnected();

        @Override
        public native void onDeviceDisconnecting();

        @Override
        public native void onDeviceDisconnected();

        @Override
        public native void onBondingRequired();

        @Override
        public native void onBonded();

        @Override
        public native void onServicesDiscovered(BluetoothGatt gatt);

        @Override
        public native void onDeviceReady();

        @Override
        public native void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        @Override
        public native void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        @Override
        public native void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        @Override
        public native void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        @Override
        public native void onError(String message, int errorCode);

        @Override
        public native void onLinklossOccur();
    };

    private native void reqBleRescan();

    public static native byte[] copyByteArray(byte[] src, int startPos, int len);

    /**
     * RTC sync sent in plain text when the session check fails. It fetches a signed current time
     * from the server, then sends it unencrypted with session flag OFF.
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
                        // A null result means the server call failed; CurrentTimeCallable swallows
                        // exceptions and returns null. The failure is reported as a BLE response
                        // message instead of being thrown.
                        if (jsonObject == null) {
                            SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, MSG_FAIL_TIME));
                            return;
                        }

                        // A missing key makes get return null, and getAsString then throws inside
                        // the callback. Futures only logs such exceptions.
                        String _currentTime = jsonObject.get("currentTime").getAsString();
                        String _sigDKC = jsonObject.get("sigDKC").getAsString();
                        String _ceriDKC = jsonObject.get("ceriDKC").getAsString();


                        byte[] RTC_SYNC = RequestId.RTC_SYNC.getCode().getBytes();
                        byte[] TOKENID = HexStringConverter.stringToHex(dkInfo.getTokenId());
                        byte[] CURRENT_TIME = SDKUtils.dateEncoding(_currentTime);
                        byte[] SIGDKC = HexStringConverter.stringToHex(_sigDKC);
                        // Certificate length prefix as a two-byte value, computed from the decoded
                        // byte length, not the hex string length.
                        byte[] CERIDKC_LEN = ByteUtils.toBytes((short) HexStringConverter.stringToHex(_ceriDKC).length);
                        byte[] CERIDKC = HexStringConverter.stringToHex(_ceriDKC);
                        byte[] TAIL = HexStringConverter.stringToHex("9000");

                        // Fixed 335-byte buffer: one leading zero byte plus the same 334-byte
                        // layout rtcSyncRequest uses. If the server fields are longer, put
                        // overflows and throws BufferOverflowException. If they are shorter, the
                        // remaining bytes stay zero.
                        byte[] bytes = new byte[335];
                        ByteBuffer body = ByteBuffer.wrap(bytes);
                        // Leading zero byte appears only on plain-text COMMON frames. The
                        // encrypted variants start directly with the request code.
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

                        // Session version must be OFF before sending so the reply is parsed as
                        // plain text. currReqId must be set before sendData so the response is
                        // matched to this request.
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

    public native void process(byte[] data);

    private native void processIauData(byte[] data);

    private native void getBeacon(BleMessage message);

    private native void connect(MyBeacon beacon);

    private native void sendData(byte cmdId, byte cmd, byte[] encData, byte[]... payload);

    private native void actionBleEvent(BleMessage message);

    private native void getEngineState(VehicleInfo vehicleInfo);

    private native void getRkeCmd(RkeCmd cmd);

    /**
     * Asks the TEE for a filter-key check value over serverRandom and sends it to the BLE module.
     * The TEE is opened only when needed and always closed in finally. On a storage error payload
     * stays null and nothing is sent, so the caller gets no response.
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

        if(payload == null){
            Log.d(TAG, "payload : NULL");
        }else{
            payloadLog(HexStringConverter.hexToString(payload));
            sendData(ID_FROM_PHONE_TO_BLE, COMMAND_FILTERING_CHECK, null, payload);
        }
    }

    /**
     * Same RTC sync as the session-fail path, but sent through the encrypted session. There is no
     * leading zero byte, so the buffer is 334 bytes.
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
                        // Null server response returns silently here, unlike the session-fail
                        // path, which posts a failure message.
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

    private native void sessionRandomRequest();

    /**
     * Plain-text session random request. It is the first step of opening a session, so it is sent
     * with session OFF.
     */
    private void sessionRandomRequest(boolean isShortKey) {
        Log.d(TAG, "SESSION RANDOM REQUEST");

        byte[] RANDOM = RequestId.RANDOM.getCode().getBytes();
        byte INDEX = dkInfo.getIndex();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] DEV_ID = SDKUtils.phoneNumberEncodingForIau(vehicleInfo.getDriverMdn());
        // One means a short key and zero means a regular key.
        byte KEY_TYPE = isShortKey ? (byte) 1 : (byte) 0;
        byte FUNC_SPEC_CMD_BLE_HOLD = 0;
        byte FUNC_SPEC_CMD = 0;
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // 25 bytes = 1 leading zero + 2 code + 1 index + KEY_ID + DEV_ID + 3 flag bytes + 2 tail.
        // This only fits when KEY_ID plus DEV_ID total 16 bytes.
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

        currSessionVersion = SESSION_VERSION_SESSION_OFF;
        currReqId = RequestId.find(new String(RANDOM));
        sendData(ID_FROM_PHONE_TO_IAU, COMMAND_COMMON, null, bytes);
    }

    /**
     * Sends the TEE-computed auth material over sessionRandom. It must run after the session
     * random response has set sessionRandom.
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

        // If the TEE call failed, AUTH_MAT is null and the length computation below throws
        // NullPointerException.
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // 11 = 1 zero + 2 code + 8 KEY_ID; the final 2 is the 9000 tail. This assumes the token ID
        // decodes to 8 bytes.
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

    private native void rkeRandomRequest(byte rkeCmd);

    /**
     * Encrypted variant of the random request, used to start a remote command. rkeCommand is saved
     * here because rkeAuthRequest reads it once the random response arrives.
     */
    private void rkeRandomRequest(byte rkeCmd, boolean isShortKey) {
        Log.d(TAG, "RKE RANDOM REQUEST( " + HexStringConverter.hexToString(new byte[]{rkeCmd}) + " )");

        // Announced before sending, so listeners see the start even if the send later fails.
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

        // 24 bytes: the 25-byte session random layout without the leading zero.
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
     * Second step of a remote command. Code + command + KEY_ID is 11 bytes, followed by a 16-byte
     * HMAC (hmac_sha256_128) keyed from serverRandom.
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

        // If the TEE or HMAC step fails, authData is null, and what append does with null is not
        // shown here.
        byte[] authData = getHmacData(bytes);
        byte[] encData = ByteUtils.append(bytes, authData);
        currReqId = RequestId.find(new String(RKE_AUTH));
        sendEncryptedData(encData);
    }

    private native void subFunctionRequest(SubFunctionCmd cmd);

    /**
     * Remembers the pending sub-function so the response handler can report which command it
     * answers. 12 bytes = 2 code + name + cmd + 8 KEY_ID.
     */
    private void subFunctionRequest(byte subFunctionName, byte subFunctionCmd) {
        Log.d(TAG, "subFunction CMD REQUEST( subFuncName : " + HexStringConverter.hexToString(new byte[]{subFunctionName}) + ", subFuncCmd : " + HexStringConverter.hexToString(new byte[]{subFunctionCmd}) + " )");
        this.subFunctionCmd = new SubFunctionCmd(subFunctionName, subFunctionCmd);

        byte[] SUB_FUNC_CMD = RequestId.SUB_FUNCTION_CMD.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());

        byte[] bytes = new byte[12];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(SUB_FUNC_CMD);
        body.put(subFunctionName);
        body.put(subFunctionCmd);
        body.put(KEY_ID);

        currReqId = RequestId.find(new String(SUB_FUNC_CMD));
        sendEncryptedData(bytes);
    }

    private void rtcRandomRequest() {
        Log.d(TAG, "RTC RANDOM REQUEST");

        byte[] RTC_RANDOM = RequestId.RTC_RANDOM.getCode().getBytes();
        byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // 12 bytes = 2 code + 8 KEY_ID + 2 tail.
        byte[] bytes = new byte[12];
        ByteBuffer body = ByteBuffer.wrap(bytes);
        body.put(RTC_RANDOM);
        body.put(KEY_ID);
        body.put(TAIL);

        currReqId = RequestId.find(new String(RTC_RANDOM));
        sendEncryptedData(bytes);
    }

    private native void filteringRandomRequest();

    private native byte[] getFilteringRandomRequest();

    private native void filteringRandomResponse(byte[] responsePayload);

    /**
     * Starts phone-key sync. DK_SYNC_START is posted before the request goes out.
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
     * other entries are queued in IauTempData for registerPhoneKeyRequest.
     */
    private void deletePhoneKeyRequest(final byte[] phoneKeyList) {
        Log.d(TAG, "DELETE PHONEKEY REQUEST");

        ListenableFuture<JsonObject> future =
                listeningExecutorService.submit(new Callable<JsonObject>() {
                    static{System.loadLibrary("sdklib2");}
                    @Override
                    public JsonObject call() throws Exception {
                        Log.d(TAG, "uid : " + dkInfo.getUid());
                        Log.d(TAG, "phoneKeyList : " + HexStringConverter.hexToString(phoneKeyList));
                        Log.d(TAG, "random : " + HexStringConverter.hexToString(serverRandom));

                        JsonObject jsonObject = null;
                        try {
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
                            // A new list replaces any entries left from a previous sync before the
                            // new ones are added.
                            iauTempData.iauPhoneKeyList = new IauPhoneKeyList();
                            JsonArray iauPhoneKeyList = jsonObject.get("iauPhoneKeyList").getAsJsonArray();
                            if (iauPhoneKeyList.size() == 0) {
                                SDKEventBus.getDefault().post(new BleMessage(BleConnectionService.this, BleMessage.Event.NOTI_BLE_RESPONSE, "\u540c\u6b65\u5316\u5b8c\u6210(deletePhoneKey None.)"));
                            }
                            Iterator<JsonElement> it = iauPhoneKeyList.iterator();
                            while (it.hasNext()) {
                                JsonObject _jsonObject = it.next().getAsJsonObject();

                                String _index = _jsonObject.get("index").getAsString();

                                if ("-1".equalsIgnoreCase(_index)) {
                                    String _encKeyInfo = _jsonObject.get("encKeyInfo").getAsString();
                                    String _encIauPhoneKey = _jsonObject.get("encIauPhoneKey").getAsString();

                                    // Delete entries with empty encrypted fields are skipped, not
                                    // treated as errors.
                                    if (TextUtils.isEmpty(_encKeyInfo) || TextUtils.isEmpty(_encIauPhoneKey)) {
                                        continue;
                                    }

                                    byte[] PHONEKEY_DELETE = RequestId.PHONEKEY_DELETE.getCode().getBytes();
                                    byte[] KEY_ID = HexStringConverter.stringToHex(dkInfo.getTokenId());
                                    byte[] ENC_KEY_INFO = HexStringConverter.stringToHex(_encKeyInfo);
                                    byte[] ENC_PHONEKEY = HexStringConverter.stringToHex(_encIauPhoneKey);
                                    byte[] TAIL = HexStringConverter.stringToHex("9000");

                                    // 106 = 2 code + 8 KEY_ID + 96 encKeyInfo, plus the variable
                                    // phone key, plus a 2-byte tail. A differently sized
                                    // encKeyInfo overflows or leaves zero bytes.
                                    byte[] bytes = new byte[106 + ENC_PHONEKEY.length + 2];
                                    ByteBuffer body = ByteBuffer.wrap(bytes);
                                    body.put(PHONEKEY_DELETE);
                                    body.put(KEY_ID);
                                    body.put(ENC_KEY_INFO);
                                    body.put(ENC_PHONEKEY);
                                    body.put(TAIL);

                                    currReqId = RequestId.find(new String(PHONEKEY_DELETE));
                                    // Each delete entry overwrites currReqId and sends at once.
                                    // Several entries produce back-to-back sends without waiting
                                    // for the replies in between.
                                    sendEncryptedData(bytes);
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
     * without contacting the IAU.
     */
    private void registerPhoneKeyRequest() {
        Log.d(TAG, "REGISTER PHONEKEY REQUEST");

        IauTempData iauTempData = IauTempData.getInstance();
        if(iauTempData.iauPhoneKeyList == null || iauTempData.iauPhoneKeyList.phoneKeyList.size() == 0) {
            Log.d(TAG, "동기화 할 예비키 없음.");
            phoneKeyRegisterFinish(true);

            return;
        }

        IauPhoneKeyList.IauPhoneKey key = iauTempData.iauPhoneKeyList.getNexPhoneKey();
        byte[] PHONEKEY_REGISTER = RequestId.PHONEKEY_REGISTER.getCode().getBytes();
        byte[] OWNER_ID = dkInfo.getOwnerId();
        byte[] encKeyInfo = key.getEncKeyInfo();
        byte[] ENC_PHONEKEY = key.getEncIauPhoneKey();
        byte[] TAIL = HexStringConverter.stringToHex("9000");

        // 108 = 2 code + OWNER_ID + encKeyInfo. The size assumes those two fields together take
        // 106 bytes.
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
     * Reports the per-key register results to the server. The outcome is only logged and never
     * changes the BLE flow.
     */
    private void sendPhoneKeySyncReport() {
        Log.d(TAG, "sendPhoneKeySyncReport()");
        ListenableFuture<Boolean> future =
                listeningExecutorService.submit(new Callable<Boolean>() {
                    static{System.loadLibrary("sdklib2");}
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

    private native void sessionRandomResponse(byte[] responsePayload);

    private native void rkeRandomResponse(byte[] responsePayload);

    private native void subFunctionResponse(byte[] responsePayload);

    private native void rtcRandomResponse(byte[] responsePayload);

    private native void rtcSyncResponse(byte[] responsePayload);

    private native void phoneKeyRandomResponse(byte[] responsePayload);

    private native void phoneKeyDeleteResponse(byte[] responsePayload);

    private native void sessionCheckResponse(byte[] responsePayload);

    private native void rkeAuthResponse(byte[] responsePayload);

    /**
     * Handles one register reply. Byte 0 is the result and bytes 1 and 2 are the status word. On
     * success it continues with the next queued key. After the last key, or on the first failure,
     * it reports to the server and ends the sync.
     */
    private void phoneKeyRegisterResponse(byte[] responsePayload) {
        boolean resultSuccess = isResultSuccess(responsePayload[0]);
        Log.d(TAG, "REGISTER PHONE KEY RESPONSE : " + resultSuccess);

        // copyByteArray(payload, 1, 2) copies two bytes starting at offset 1. A payload shorter
        // than 3 bytes cannot yield them.
        byte[] errorMsg = copyByteArray(responsePayload, (byte) 1, (byte) 2);
        Log.d(TAG, "errorMsg : " + HexStringConverter.hexToString(errorMsg));

        IauTempData iauTempData = IauTempData.getInstance();

        if(iauTempData.iauPhoneKeyList != null) {
            iauTempData.iauPhoneKeyList.setResult((resultSuccess ? WellKnownSW.SUCCESS : WellKnownSW.ERROR_NO_PRECISE_DIAGNOSIS).getSW(), errorMsg);
        }

        if(resultSuccess) {
            // This is not null-checked like the setResult call above, so a cleared list throws
            // here.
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
     * Updates the cached vehicle status locally first, then pushes it to the server in the
     * background. A server failure does not roll back the local update.
     */
    private void updateVehicleStatus(VehicleStatus.EventType type, byte[] data) {
        VehicleStatus vehicleStatus = new VehicleStatus(type, System.currentTimeMillis(), data, null);
        VehicleInfo vehicleInfo = this.vehicleInfo;
        if(vehicleInfo != null) {
            vehicleInfo.updateVehicleStatus(vehicleStatus);
        }

        ListenableFuture<Boolean> future =
                listeningExecutorService.submit(new Callable<Boolean>() {
                    static{System.loadLibrary("sdklib2");}
                    @Override
                    public Boolean call() throws Exception {
                        JsonObject response = null;

                        try {
                            // Reads this.vehicleInfo again on the worker thread. If the field
                            // changes in the meantime, a different object than the one updated
                            // above is sent.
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

    private native void phoneKeyRegisterFinish(boolean success);

    private native void rkeHoldResponse(byte[] responsePayload);

    private native void rspaResponse(byte[] responsePayload);

    private native void sessionVerificationErrorResponse(byte[] responsePayload);

    private native void rtcSyncResponse_sessionFail(byte[] responseData);

    private native byte[][] parseFrame(byte[] frame);

    private native boolean checkAuthData(byte[] payload, byte[] authHmac);

    private native boolean isResultSuccess(byte resultPayload);

    private native void filteringCheckResponse(byte[] responsePayload);

    private native void payloadLog(String payload);

    private native void plainLog(String data);

    private native void sendEncryptedData(byte[] payload);

    private native byte[] getIv(int nonce);

    private native byte[] getEncData(int nonce, byte[] text) throws Exception;

    /**
     * Creates the session keys lazily on first use. If sessionRandom is still null, authKey stays
     * null and the HMAC call gets a null key.
     */
    private byte[] getAuthData(byte[] text) throws Exception {
        if(authKey ==null)
            createSessionKey();

        Log.d(TAG, "getAuthData()");
        return HMAC.hmac_sha256_128(authKey, text);
    }

    /**
     * HMAC key is the first key derived from serverRandom, not sessionRandom, so it differs from
     * authKey. Any failure is logged and null is returned.
     */
    private byte[] getHmacData(byte[] data) {
        plainLog(HexStringConverter.hexToString(data));
        byte[] hmacKey = null;
        byte[] hmac = null;
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try{
            if (!teeStorage.isOpend())
                teeStorage.open(getApplicationContext());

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

    private native byte[] getDecData(int nonce, byte[] iv_and_text);

    private native int getNonceApp();

    /**
     * Derives the auth key (index 0) and encryption key (index 1) from sessionRandom inside the
     * TEE. On failure both keep their previous values.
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

    private native void sendAck(boolean toIau);

    private native boolean isEncSession();

    private native void ackReceived(byte[] ackData);

    private Callable<JsonObject> reqGetCurrentTime() {
        return new CurrentTimeCallable(this);
    }

    /**
     * Static class holding an explicit service reference. It reads dkInfo and serverRandom when
     * call runs, not when it is created. It returns null instead of throwing on any error.
     */
    static class CurrentTimeCallable implements Callable {
        static{System.loadLibrary("sdklib2");}
        final BleConnectionService service;

        CurrentTimeCallable(BleConnectionService service) {
            this.service = service;
        }

        @Override
        public JsonObject call() throws Exception {
            JsonObject response = null;
            try {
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
     * Pending sub-function name and command byte, kept until the matching response arrives.
     */
    class SubFunctionCmd {
        static{System.loadLibrary("sdklib2");}
        byte name;
        byte cmd;
        SubFunctionCmd(byte name, byte cmd) {
            this.name = name;
            this.cmd = cmd;
        }

        @Override
        public native String toString();
    }

}
