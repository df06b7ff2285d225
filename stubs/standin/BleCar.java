/*
 * Stand-in for the car on the Bluetooth LE side: its BLE module and its IAU (the in-car
 * authentication unit), through Robolectric's Bluetooth shadows. It advertises the vehicle's
 * beacon (manufacturer data of company 0xF0F0) to the phone's LE scans, takes the phone's GATT
 * connection to the service 44651000-E0F5-4199-819E-2435FC4D2110 (the phone writes ...1002, the car
 * notifies ...1001), and answers the frames as BleConnectionService lays them out: the filter-key
 * check, the session (random, then the check of the key's auth command), RKE commands and their
 * HMAC, the sub-functions (trunk hold, RSPA, card key registration), the RTC sync and the
 * phone-key sync.
 *
 * It keeps what it is given: the DKC certificate of its registration, its keys (the key data the
 * server sealed for it, opened with its own EC key: BackendServer.carCipher), its clock (unset until
 * an RTC sync, which it takes only signed with the key of that certificate), doors, engine, trunk
 * and RSPA state, and reports its status from them. Keys and crypto as ShadowKstNfc has them: the
 * session's auth and encryption keys are the halves of HMAC-SHA256(token id, session random).
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanSettings;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.interfaces.ECPublicKey;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.UnaryOperator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class BleCar {

    public static final UUID SERVICE = UUID.fromString("44651000-E0F5-4199-819E-2435FC4D2110");
    private static final UUID NOTIFY = UUID.fromString("44651001-E0F5-4199-819E-2435FC4D2110");
    private static final UUID WRITE = UUID.fromString("44651002-E0F5-4199-819E-2435FC4D2110");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** frame ids and commands, result and error codes (BleConnectionService, IauResult, IauErrorMessage) */
    private static final byte TO_IAU = 1, FROM_IAU = 2, TO_BLE = 3, FROM_BLE = 4;
    private static final byte COMMON = 0, RESULT = 1, FILTER_RANDOM = 2, FILTER_CHECK = 3;
    private static final byte SUCC = 1, FAIL = 2, SYNC = 4;
    private static final int TOKEN_ID_NOT_FOUND = 0x0001, SIGN_VERIFY_FAIL = 0x0008, RTC_FAIL = 0x0040,
            IAU_DATA_FAIL = 0x0080, AUTH_FAIL = 0x1000, NOT_PERMIT = 0x2000;
    private static final int MAX_PAYLOAD = 125;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** what the server tells the phone of the car (bleUuid, bleMajor, bleMinor, reqEncCMD, rndNumber) */
    public final JSONObject bleInfo = new JSONObject();
    /**
     * the car's model as its maker registers it (VehicleInfo's fields): name, automatic transmission
     * (typeTaCd 1, remote start), trunk with the held opening (typeTrkCd 2), sedan body (typeBodyCd 1)
     * and remote parking fitted (isRspaYn); a test may change it before the car is registered
     */
    public final JSONObject model = new JSONObject();
    public final BluetoothDevice device;
    /** the frames the phone wrote, and the codes of the messages the IAU took, in order */
    public final List<byte[]> frames = new ArrayList<>();
    public final List<String> received = new ArrayList<>();
    /** the car's keys by index: uidKeyIndex, tokenID, permitRFU, permitFromDate, permitToDate */
    public final Map<String, JSONObject> keys = new TreeMap<>();

    public boolean locked = true, engine, remoteStarted, trunkOpen, panic;
    /** a driver at the wheel ends remote parking */
    public boolean driverOperates;
    /** out of reach: the car takes no connection */
    public boolean silent;
    /** the end of the last key sync (2f: 0 done, 2 error), null before */
    public Integer keySyncResult;
    /** the car's clock less the real time; null while not set */
    public Long clockOffset;
    /** the RSPA's HMI signal (RspaHMI) */
    public byte hmi = 0x00;
    /** the DKC certificate the car took at its registration */
    public byte[] dkcCertificate;
    /** what the IAU takes from the phone (after decryption), on its way: a test may change it */
    public UnaryOperator<byte[]> intake = data -> data;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final byte[] beaconKey, sharedKey, filterKey;
    private final KeyPair carKey;
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private final ByteArrayOutputStream inbox = new ByteArrayOutputStream();
    private byte[] filterRandom, sessionRandom, rkeRandom, rtcRandom, authKey, encKey;
    private JSONObject sessionKey;
    private BigInteger nonceStart;
    private int phoneNonce, carNonce;

    public BleCar() {
        beaconKey = random(16);
        sharedKey = random(4);
        byte[] encCmd = random(16);
        byte[] rnd = random(16);
        filterKey = concat(encCmd, rnd);
        try {
            bleInfo.put("bleUuid", hex(beaconKey)).put("bleMajor", hex(Arrays.copyOf(sharedKey, 2)))
                    .put("bleMinor", hex(Arrays.copyOfRange(sharedKey, 2, 4))).put("reqEncCMD", hex(encCmd)).put("rndNumber", hex(rnd));
            model.put("carName", "Stand-in sedan").put("typeTaCd", "1").put("typeTrkCd", "2").put("typeBodyCd", "1").put("isRspaYn", "Y");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("F0:F0:00:00:00:01");
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(256);
            carKey = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The car's registration request as the server reads it: uid (13) || vin (17) || public key (X || Y). */
    public byte[] registrationRequest(String uid, String vin) {
        ECPublicKey key = (ECPublicKey) carKey.getPublic();
        return concat(uid.getBytes(), vin.getBytes(), CarNfcReader.unsigned(key.getW().getAffineX()), CarNfcReader.unsigned(key.getW().getAffineY()));
    }

    /** A key issued for the car (an encKeyInfo of the server's iauPhoneKeyList), taken at its registration. */
    public void takeKey(byte[] encKeyInfo) throws GeneralSecurityException, JSONException {
        JSONObject key = open(encKeyInfo);
        keys.put(key.getString("uidKeyIndex"), key);
    }

    /** A key's info: index, token ID, permission, permitted from and to (BCD). */
    private JSONObject open(byte[] encKeyInfo) throws GeneralSecurityException, JSONException {
        ByteBuffer info = ByteBuffer.wrap(BackendServer.carCipher(Cipher.DECRYPT_MODE, carKey.getPrivate(), dkcKey()).doFinal(encKeyInfo));
        return new JSONObject().put("uidKeyIndex", String.format("%02X", info.get())).put("tokenID", hex(take(info, 8)))
                .put("permitRFU", hex(take(info, 1))).put("permitFromDate", hex(take(info, 7))).put("permitToDate", hex(take(info, 7)));
    }

    private PublicKey dkcKey() throws GeneralSecurityException {
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(dkcCertificate)).getPublicKey();
    }

    /** Sends the beacon to the phone's LE scans: a random id the vehicle's BLE keys can check. */
    public void advertise() throws GeneralSecurityException {
        byte[] once = random(8);
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(beaconKey, "AES"), new IvParameterSpec(new byte[16]));
        byte[] randomId = cipher.doFinal(concat(once, Arrays.copyOf(ShadowKstNfc.mac(sharedKey, once), 8)));
        byte[] record = concat(new byte[]{2, 1, 6, 0x13, (byte) 0xFF, (byte) 0xF0, (byte) 0xF0}, randomId);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(record), -60, SystemClock.elapsedRealtimeNanos());
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        scanner.addScanResult(result);
        for (ShadowBluetoothLeScanner.ScanParams scan : scanner.getActiveScans()) {
            handler.post(() -> scan.scanCallback().onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result));
        }
    }

    /** The vehicle status (VehicleStatus's 32 bytes) from the car's state. */
    public byte[] status() {
        ByteBuffer status = ByteBuffer.allocate(32);
        status.putInt(0, 12000).putInt(4, 12345).putShort(8, (short) 420);
        status.put(15, (byte) 150);
        status.put(17, (byte) ((engine ? 1 : 0) | (remoteStarted ? 8 : 0) | (trunkOpen ? 0x20 : 0)));
        status.put(19, (byte) (locked ? 0 : 0x0F));
        for (int i = 23; i <= 26; i++) {
            status.put(i, (byte) 35);
        }
        status.put(28, (byte) 1);
        return status.array();
    }

    private void onConnect(BluetoothGatt gatt) {
        if (silent) {
            return;
        }
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notifyCharacteristic = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notifyCharacteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notifyCharacteristic);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notifyCharacteristic);
        phone = shadow.getGattCallback();
        // the car hears the phone's writes; everything goes on to the phone's callback
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                phone.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                phone.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                phone.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                byte[] frame = characteristic.getValue().clone();
                handler.post(() -> receive(frame));
                phone.onCharacteristicWrite(g, characteristic, status);
            }
        });
        handler.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private void receive(byte[] frame) {
        frames.add(frame);
        if (frame[1] == RESULT) {
            return;   // the phone's acknowledgement
        }
        inbox.write(frame, 4, frame.length - 4);
        if (frame[3] != 0) {
            return;
        }
        byte[] message = inbox.toByteArray();
        inbox.reset();
        try {
            if (frame[0] == TO_BLE) {
                bleModule(frame[1], message);
            } else if (frame[0] == TO_IAU) {
                iau(frame[2] == 1, message);
            }
        } catch (GeneralSecurityException | JSONException | ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    private void bleModule(byte command, byte[] message) throws GeneralSecurityException {
        if (command == FILTER_RANDOM) {
            filterRandom = random(16);
            send(FROM_BLE, command, false, filterRandom);
        } else if (command == FILTER_CHECK) {
            boolean ok = Arrays.equals(message, Arrays.copyOf(ShadowKstNfc.mac(filterKey, filterRandom), 8));
            send(FROM_BLE, command, false, new byte[]{(byte) (ok ? 1 : 0)});
        }
    }

    private void iau(boolean encrypted, byte[] message) throws GeneralSecurityException, JSONException, ParseException {
        byte[] data;
        if (encrypted) {
            byte[] ivAndText = Arrays.copyOf(message, message.length - 16);
            byte[] iv = Arrays.copyOf(ivAndText, 16);
            if (authKey == null || !Arrays.equals(Arrays.copyOfRange(message, message.length - 16, message.length), mac16(authKey, ivAndText))
                    || !Arrays.equals(iv, iv(phoneNonce))) {
                reply(false, "ef", FAIL, new byte[0], AUTH_FAIL);
                return;
            }
            phoneNonce += 2;
            data = ctr(iv).doFinal(Arrays.copyOfRange(ivAndText, 16, ivAndText.length));
        } else {
            data = Arrays.copyOfRange(message, 1, message.length);
        }
        data = intake.apply(data);
        String code = new String(data, 0, 2);
        received.add(code);
        ByteBuffer in = ByteBuffer.wrap(data, 2, data.length - 2);
        switch (code) {
            case "36":   // the session's random (plain) or a command's (encrypted)
                in.get();
                byte[] keyId = take(in, 8);
                byte[] devId = take(in, 8);
                if (!encrypted) {
                    sessionKey = key(keyId);
                    authKey = null;
                    if (sessionKey == null) {
                        reply(false, "c6", FAIL, new byte[0], TOKEN_ID_NOT_FOUND);
                        return;
                    }
                    sessionRandom = random(32);
                    reply(false, "c6", SUCC, concat(new byte[1], sessionRandom, Arrays.copyOf(devId, 6)), 0);
                } else {
                    rkeRandom = random(32);
                    reply(true, "c6", SUCC, concat(new byte[1], rkeRandom, Arrays.copyOf(devId, 6)), 0);
                }
                break;
            case "2d":   // the session check: the key's auth command over the session random
                byte[] token = sessionKey.getString("tokenID").getBytes();
                take(in, 8);
                if (!Arrays.equals(take(in, 16), mac16(token, sessionRandom))) {
                    reply(false, "ad", FAIL, new byte[0], AUTH_FAIL);
                } else if (clockOffset == null) {
                    reply(false, "ad", FAIL, new byte[0], RTC_FAIL);
                } else if (!permitted(sessionKey)) {
                    reply(false, "ad", FAIL, new byte[0], NOT_PERMIT);
                } else {
                    byte[] keys = ShadowKstNfc.mac(token, sessionRandom);
                    authKey = Arrays.copyOf(keys, 16);
                    encKey = Arrays.copyOfRange(keys, 16, 32);
                    nonceStart = new BigInteger(1, Arrays.copyOf(sessionRandom, 16));
                    phoneNonce = 0;
                    carNonce = 1;
                    reply(false, "ad", Math.abs(clockOffset) > 60000 ? SYNC : SUCC, new byte[0], 0);
                }
                break;
            case "28":
                rtcRandom = random(32);
                reply(true, "a8", SUCC, rtcRandom, 0);
                break;
            case "29":   // the signed time of the server with the random it was asked for
                rtcSync(encrypted, in);
                break;
            case "37":
                rke(in.get(), take(in, 8), take(in, 16), Arrays.copyOfRange(data, 0, 11));
                break;
            case "38":
                subFunction(in.get(), in.get());
                break;
            case "24": {  // the key list: header (key id, 5 bytes), 0, count, then index, token id, permission
                ByteArrayOutputStream list = new ByteArrayOutputStream();
                for (JSONObject key : keys.values()) {
                    list.write(Integer.parseInt(key.getString("uidKeyIndex"), 16));
                    list.write(HexStringConverter.stringToHex(key.getString("tokenID")), 0, 8);
                    list.write(HexStringConverter.stringToHex(key.getString("permitRFU"))[0]);
                }
                reply(true, "a4", SUCC, concat(take(in, 8), new byte[5], new byte[]{0, (byte) keys.size()}, list.toByteArray(), random(32)), 0);
                break;
            }
            case "25":   // delete: key id, the key's data for the car, the phone key
            case "23": { // register: owner id, the key's data for the car, the phone key
                take(in, 8);
                JSONObject key;
                try {
                    key = open(take(in, 96));
                } catch (GeneralSecurityException e) {
                    reply(true, code.equals("25") ? "a5" : "a3", FAIL, new byte[0], IAU_DATA_FAIL);
                    return;
                }
                if (code.equals("25")) {
                    keys.remove(key.getString("uidKeyIndex"));
                } else {
                    keys.put(key.getString("uidKeyIndex"), key);
                }
                reply(true, code.equals("25") ? "a5" : "a3", SUCC, new byte[0], 0);
                break;
            }
            case "2f":
                take(in, 8);
                keySyncResult = (int) in.getShort();
                break;
            default:
                break;
        }
    }

    private void rtcSync(boolean encrypted, ByteBuffer in) throws GeneralSecurityException, ParseException {
        take(in, 8);
        String time = hex(take(in, 7));
        byte[] random = take(in, 32);
        in.mark();
        in.get();
        byte[] sig = new byte[2 + (in.get() & 0xFF)];
        in.reset();
        in.get(sig);
        // the time comes with the DKC's public key, which has to be the one of its certificate
        byte[] dkcKey = take(in, in.getShort());
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(dkcKey());
        verifier.update(time.getBytes());
        if (!Arrays.equals(random, encrypted ? rtcRandom : sessionRandom) || !Arrays.equals(dkcKey, dkcKey().getEncoded()) || !verifier.verify(sig)) {
            reply(encrypted, "a9", FAIL, new byte[0], SIGN_VERIFY_FAIL);
            return;
        }
        clockOffset = new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime() - System.currentTimeMillis();
        reply(encrypted, "a9", SUCC, new byte[0], 0);
    }

    private void rke(byte command, byte[] keyId, byte[] hmac, byte[] signed) throws GeneralSecurityException, JSONException {
        byte[] hmacKey = Arrays.copyOf(ShadowKstNfc.mac(sessionKey.getString("tokenID").getBytes(), rkeRandom), 16);
        DigitalKeyPermission needed = command == 1 || command == 2 ? DigitalKeyPermission.RKE_DOOR : command == 3 ? DigitalKeyPermission.RKE_TRUNK
                : command == 4 || command == 5 ? DigitalKeyPermission.RKE_PANIC : command == 6 || command == 7 ? DigitalKeyPermission.REMOTE_START : null;
        byte[] fail = new byte[32];
        Arrays.fill(fail, (byte) 0xFF);
        if (!Arrays.equals(hmac, mac16(hmacKey, signed)) || !Arrays.equals(keyId, HexStringConverter.stringToHex(sessionKey.getString("tokenID")))) {
            reply(true, "c7", FAIL, fail, AUTH_FAIL);
            return;
        }
        if (needed != null && !allows(needed)) {
            reply(true, "c7", FAIL, fail, NOT_PERMIT);
            return;
        }
        switch (command) {
            case 1: locked = true; break;
            case 2: locked = false; break;
            case 3: trunkOpen = true; break;
            case 4: panic = true; break;
            case 5: panic = false; break;
            case 6: remoteStarted = true; break;
            case 7: remoteStarted = false; break;
            default: break;
        }
        reply(true, "c7", SUCC, status(), 0);
    }

    /** 1 trunk hold (3 open, 5 close): the status; 2 RSPA (its command): HMI, fail code, control; 3 card key. */
    private void subFunction(byte name, byte command) throws GeneralSecurityException, JSONException {
        if (name == 3) {
            cardKeyRegistration(command);
            return;
        }
        if (name == 1) {
            boolean ok = allows(DigitalKeyPermission.RKE_TRUNK);
            if (ok) {
                trunkOpen = command == 3 || (command != 5 && trunkOpen);
            }
            reply(true, "c8", ok ? SUCC : FAIL, concat(new byte[]{name, command}, status()), ok ? 0 : NOT_PERMIT);
            return;
        }
        byte failCode = 0;
        if (driverOperates) {
            failCode = (byte) 0xFF;
        } else if (!allows(DigitalKeyPermission.RSPA) || !(engine || remoteStarted)) {
            failCode = 1;
        } else if (command == 2 || command == 3) {
            hmi = command == 2 ? (byte) 0x0D : (byte) 0x0E;
        } else if (command == 4 || command == 5 || command == 8) {   // 8: the phone takes the control from the fob
            hmi = (byte) 0x85;
            remoteStarted = remoteStarted && command != 5;
        } else if (command >= 6) {
            hmi = (byte) 0x87;
        }
        reply(true, "c8", failCode == 0 ? SUCC : FAIL, new byte[]{name, command, hmi, failCode, 0}, failCode == 0 ? 0 : NOT_PERMIT);
    }

    // ---- Card key registration (sub-function 3, command 1) ----

    /** the car's NFC reader waits for a card key to register */
    public boolean cardKeyWaiting;

    /**
     * Command 1, the only one defined, with the owner's key (index 01) puts the car's reader into card
     * registration; another key is refused, another command is not the car's.
     */
    private void cardKeyRegistration(byte command) throws GeneralSecurityException, JSONException {
        boolean owner = "01".equals(sessionKey.getString("uidKeyIndex"));
        cardKeyWaiting = owner && command == 1;
        reply(true, "c8", cardKeyWaiting ? SUCC : FAIL, new byte[]{3, command}, command != 1 ? IAU_DATA_FAIL : owner ? 0 : NOT_PERMIT);
    }

    private boolean allows(DigitalKeyPermission permission) throws JSONException {
        return (HexStringConverter.stringToHex(sessionKey.getString("permitRFU"))[0] & permission.getFlag()) != 0;
    }

    /** The key's permitted dates hold the car's time. */
    private boolean permitted(JSONObject key) throws JSONException, ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        long now = System.currentTimeMillis() + clockOffset;
        return format.parse(key.getString("permitFromDate")).getTime() <= now + 60000
                && now <= format.parse(key.getString("permitToDate")).getTime();
    }

    private JSONObject key(byte[] keyId) throws JSONException {
        for (JSONObject key : keys.values()) {
            if (key.getString("tokenID").equalsIgnoreCase(hex(keyId))) {
                return key;
            }
        }
        return null;
    }

    /** A reply of the IAU: its code, the result, the data and the error message. */
    private void reply(boolean encrypted, String code, byte result, byte[] data, int error) throws GeneralSecurityException {
        byte[] plain = concat(code.getBytes(), new byte[]{result}, data, new byte[]{(byte) (error >> 8), (byte) error});
        if (!encrypted) {
            send(FROM_IAU, COMMON, false, concat(new byte[1], plain));
            return;
        }
        byte[] iv = iv(carNonce);
        carNonce += 2;
        byte[] ivAndText = concat(iv, ctr(iv).doFinal(plain));
        send(FROM_IAU, COMMON, true, concat(ivAndText, mac16(authKey, ivAndText)));
    }

    private void send(byte id, byte command, boolean encrypted, byte[] body) {
        int count = Math.max(1, (body.length + MAX_PAYLOAD - 1) / MAX_PAYLOAD);
        for (int i = 0; i < count; i++) {
            byte[] frame = concat(new byte[]{id, command, (byte) (encrypted ? 1 : 0), (byte) (count - 1 - i)},
                    Arrays.copyOfRange(body, i * MAX_PAYLOAD, Math.min(body.length, (i + 1) * MAX_PAYLOAD)));
            notifyCharacteristic.setValue(frame);
            phone.onCharacteristicChanged(gatt, notifyCharacteristic, frame);
        }
    }

    private byte[] iv(int nonce) {
        byte[] value = nonceStart.add(BigInteger.valueOf(nonce)).toByteArray();
        byte[] iv = new byte[16];
        int length = Math.min(value.length, 16);
        System.arraycopy(value, value.length - length, iv, 16 - length, length);
        return iv;
    }

    private Cipher ctr(byte[] iv) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(encKey, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    private static byte[] mac16(byte[] key, byte[] data) throws GeneralSecurityException {
        return Arrays.copyOf(ShadowKstNfc.mac(key, data), 16);
    }

    private static byte[] take(ByteBuffer in, int length) {
        byte[] bytes = new byte[length];
        in.get(bytes);
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static String hex(byte[] bytes) {
        return HexStringConverter.hexToString(bytes);
    }
}
