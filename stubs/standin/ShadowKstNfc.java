/*
 * Stand-in for the key trusted app and its client library ("KstNfcClient") behind
 * com.welvara.digitalkey.securestorage.tee.KstNfc: a Robolectric shadow that answers the TLV
 * messages of KstNfc (key 100 the command, key 200 the result code, keys 0, 1, ... the values) in
 * software, and keeps what it is given (keys, certificate, main key) for later reads.
 *
 * Its own choices, shared with the stand-in servers: records of digital keys are laid out as
 * NewTeeStorage reads them; a key list from the server comes with a MAC, HMAC-SHA256 keyed with the
 * server's random number of the personalisation; data encrypted for the server is AES-128-CBC
 * (zero IV) keyed with the first 16 bytes of SHA-256(server random || a fresh random number).
 * For the car link (BleCar): the auth command and the session keys (auth key, then encryption key)
 * are the two halves of HMAC-SHA256(main key's token id, random); the filter-key check value is
 * the first 8 bytes of HMAC-SHA256(main key's filter key, the BLE module's random).
 */
package standin;

import com.welvara.digitalkey.securestorage.tee.KstNfc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps all its state in static fields, so every caller in the JVM shares one simulated trusted
 * app until reset clears it, which Robolectric runs as the resetter and swpUninstall also calls.
 * Each call to r parses the request into key/value entries and reads the command from key 100 as a
 * little-endian int. execute returns ERROR_DK_NOT_LOGIN unless open got a non-empty session key,
 * and ERROR_DK_LOCKED once locked. Any security or runtime exception, including a missing key 100,
 * becomes ERROR_DK_INTERNAL_ERROR. The reply carries the values only when the code is OK.
 */
@Implements(KstNfc.class)
public class ShadowKstNfc {

    static final int OK = 0;
    private static final String TA_VERSION = "1.0.0";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static int status;
    private static boolean opened;
    private static byte[] appAuthKey;
    private static KeyPair userKey;
    private static byte[] serverRandom;
    private static byte[] certificate;
    private static String mainKeyUid;
    /** records of the digital keys, by uid */
    private static final LinkedHashMap<String, byte[]> keys = new LinkedHashMap<>();
    private static final Map<String, byte[]> filterKeys = new LinkedHashMap<>();

    static {
        reset();
    }

    @Resetter
    public static void reset() {
        status = KstNfc.STATUS_VIRGIN;
        opened = false;
        appAuthKey = null;
        userKey = null;
        serverRandom = null;
        certificate = null;
        mainKeyUid = null;
        keys.clear();
        filterKeys.clear();
    }

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static boolean open(byte[] sessionKey) {
        opened = sessionKey != null && sessionKey.length > 0;
        return opened;
    }

    @Implementation
    protected static void close() {
        opened = false;
    }

    @Implementation
    protected static void invalidateSession() {
        opened = false;
    }

    @Implementation
    protected static boolean isOpened() {
        return opened;
    }

    @Implementation
    protected static boolean updateTaVersion() {
        return true;
    }

    @Implementation
    protected static String getTaVersion() {
        return TA_VERSION;
    }

    @Implementation
    protected static boolean hasAuthKey() {
        return appAuthKey != null;
    }

    @Implementation
    protected static int getStatus() {
        return status;
    }

    /** Removes the trusted app of the software protection mode with all it holds. */
    @Implementation
    protected static void swpUninstall() {
        reset();
    }

    @Implementation
    protected static byte[] r(byte[] data) {
        Map<Integer, byte[]> req = parse(data);
        Reply reply = new Reply();
        try {
            reply.code = execute(ByteBuffer.wrap(req.get(100)).order(ByteOrder.LITTLE_ENDIAN).getInt(), req, reply);
        } catch (GeneralSecurityException | RuntimeException e) {
            reply.code = KstNfc.ERROR_DK_INTERNAL_ERROR;
        }
        return reply.serialize();
    }

    private static int execute(int command, Map<Integer, byte[]> p, Reply reply) throws GeneralSecurityException {
        if (!opened) {
            return KstNfc.ERROR_DK_NOT_LOGIN;
        }
        if (status == KstNfc.STATUS_LOCKED) {
            return KstNfc.ERROR_DK_LOCKED;
        }
        switch (command) {
            case KstNfc.CMD_DK_INIT_TA:
                if (status != KstNfc.STATUS_VIRGIN) {
                    return KstNfc.ERROR_DK_ILLEGAL_STATE;
                }
                if (p.get(1) == null || p.get(1).length == 0) {
                    return KstNfc.ERROR_DK_INVALID_PARAMS;
                }
                appAuthKey = random(16);
                status = KstNfc.STATUS_INSTALLED;
                reply.put(appAuthKey);
                return OK;
            case KstNfc.CMD_DK_PERSONALIZE: {
                if (status == KstNfc.STATUS_VIRGIN) {
                    return KstNfc.ERROR_DK_ILLEGAL_STATE;
                }
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(256);
                userKey = generator.generateKeyPair();
                certificate = p.get(0);
                serverRandom = p.get(1);
                status = KstNfc.STATUS_PERSONALIZED;
                reply.put(userKey.getPublic().getEncoded());
                reply.put(sign(concat(serverRandom, string(p.get(2)).getBytes())));
                return OK;
            }
            case KstNfc.CMD_DK_SIGN:
                if (userKey == null) {
                    return KstNfc.ERROR_DK_USER_KEY_NOT_FOUND;
                }
                reply.put(sign(p.get(0)));
                return OK;
            case KstNfc.CMD_DK_ENCRYPT: {
                if (serverRandom == null) {
                    return KstNfc.ERROR_DK_DKC_CERT_NOT_FOUND;
                }
                byte[] rnd = random(16);
                reply.put(encrypt(serverRandom, rnd, p.get(0)));
                reply.put(rnd);
                return OK;
            }
            case KstNfc.CMD_DK_SYNC_DIGITAL_KEY: {
                if (serverRandom == null) {
                    return KstNfc.ERROR_DK_DKC_CERT_NOT_FOUND;
                }
                if (!MessageDigest.isEqual(mac(serverRandom, p.get(0)), p.get(1))) {
                    return KstNfc.ERROR_DK_VERIFY_FAIL;
                }
                keys.clear();
                for (byte[] record : records(p.get(0))) {
                    keys.put(uid(record), record);
                }
                if (mainKeyUid != null && !keys.containsKey(mainKeyUid)) {
                    mainKeyUid = null;
                }
                return OK;
            }
            case KstNfc.CMD_DK_GET_DIGITAL_KEY_1:
                reply.put(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(keys.size()).array());
                return OK;
            case KstNfc.CMD_DK_GET_DIGITAL_KEY_2: {
                int index = ByteBuffer.wrap(p.get(0)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                if (index < 0 || index >= keys.size()) {
                    return KstNfc.ERROR_DK_DKEY_NOT_FOUND;
                }
                reply.put(new ArrayList<>(keys.values()).get(index));
                return OK;
            }
            case KstNfc.CMD_DK_GET_MAIN_DIGITAL_KEY:
                if (mainKeyUid == null) {
                    return KstNfc.ERROR_DK_MAIN_DKEY_NOT_SET;
                }
                reply.put(keys.get(mainKeyUid));
                return OK;
            case KstNfc.CMD_DK_SET_MAIN_DIGITAL_KEY: {
                String uid = string(p.get(0));
                if (!keys.containsKey(uid)) {
                    return KstNfc.ERROR_DK_DKEY_NOT_FOUND;
                }
                mainKeyUid = uid;
                return OK;
            }
            case KstNfc.CMD_DK_PUT_BLE_FILTER_KEY: {
                String uid = string(p.get(0));
                byte[] record = keys.get(uid);
                if (record == null) {
                    return KstNfc.ERROR_DK_DKEY_NOT_FOUND;
                }
                record[2] = 1;
                filterKeys.put(uid, concat(p.get(1), p.get(2)));
                return OK;
            }
            case KstNfc.CMD_DK_GET_FILTER_KEY_CHECK_VALUE: {
                byte[] filterKey = mainKeyUid == null ? null : filterKeys.get(mainKeyUid);
                if (filterKey == null) {
                    return KstNfc.ERROR_DK_DKEY_NOT_FOUND;
                }
                reply.put(Arrays.copyOf(mac(filterKey, p.get(0)), 8));
                return OK;
            }
            case KstNfc.CMD_DK_CREATE_SESSION_KEY:
            case KstNfc.CMD_DK_GET_AUTH_COMMAND: {
                byte[] token = mainKeyUid == null ? null : field(keys.get(mainKeyUid), 1);
                if (token == null) {
                    return KstNfc.ERROR_DK_MAIN_DKEY_NOT_SET;
                }
                reply.put(Arrays.copyOf(mac(token, p.get(0)), 16));
                if (command == KstNfc.CMD_DK_CREATE_SESSION_KEY) {
                    reply.put(Arrays.copyOfRange(mac(token, p.get(0)), 16, 32));
                }
                return OK;
            }
            case KstNfc.CMD_DK_UPDATE_CERTIFICATE:
                certificate = p.get(0);
                return OK;
            case KstNfc.CMD_DK_LOCK:
                status = KstNfc.STATUS_LOCKED;
                return OK;
            default:
                return KstNfc.ERROR_DK_INVALID_COMMAND;
        }
    }

    /** HMAC-SHA256, as the stand-in server MACs the key lists it sends. */
    public static byte[] mac(byte[] key, byte[] data) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(data);
    }

    /** Encryption for the server (mode DECRYPT_MODE gives the server's side). */
    public static byte[] encrypt(byte[] serverRandom, byte[] rnd, byte[] data) throws GeneralSecurityException {
        return cipher(Cipher.ENCRYPT_MODE, serverRandom, rnd).doFinal(data);
    }

    public static Cipher cipher(int mode, byte[] serverRandom, byte[] rnd) throws GeneralSecurityException {
        byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(concat(serverRandom, rnd)), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(new byte[16]));
        return cipher;
    }

    private static byte[] sign(byte[] data) throws GeneralSecurityException {
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(userKey.getPrivate());
        signature.update(data);
        return signature.sign();
    }

    /** Splits records: four bytes, then six fields of a length byte and its bytes. */
    private static List<byte[]> records(byte[] data) {
        List<byte[]> records = new ArrayList<>();
        int pos = 0;
        while (pos < data.length) {
            int end = pos + 4;
            for (int i = 0; i < 6; i++) {
                end += 1 + (data[end] & 0xFF);
            }
            records.add(Arrays.copyOfRange(data, pos, end));
            pos = end;
        }
        return records;
    }

    private static byte[] field(byte[] record, int n) {
        int pos = 4;
        for (int i = 0; i < n; i++) {
            pos += 1 + (record[pos] & 0xFF);
        }
        return Arrays.copyOfRange(record, pos + 1, pos + 1 + (record[pos] & 0xFF));
    }

    private static String uid(byte[] record) {
        return new String(field(record, 0));
    }

    /** A string parameter carries a trailing NUL. */
    private static String string(byte[] value) {
        return new String(value).trim();
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    private static Map<Integer, byte[]> parse(byte[] data) {
        Map<Integer, byte[]> entries = new LinkedHashMap<>();
        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (bb.remaining() >= 8) {
            int key = bb.getInt();
            byte[] value = new byte[bb.getInt()];
            bb.get(value);
            entries.put(key, value);
        }
        return entries;
    }

    private static class Reply {
        int code;
        final List<byte[]> values = new ArrayList<>();

        void put(byte[] value) {
            values.add(value);
        }

        byte[] serialize() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            write(out, 200, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(code).array());
            if (code == OK) {
                for (int i = 0; i < values.size(); i++) {
                    write(out, i, values.get(i));
                }
            }
            return out.toByteArray();
        }

        private static void write(ByteArrayOutputStream out, int key, byte[] value) {
            ByteBuffer header = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putInt(key).putInt(value.length);
            out.write(header.array(), 0, 8);
            out.write(value, 0, value.length);
        }
    }
}
