/*
 * Builds TEE command messages as key, length and value records, passes them to the native
 * KstNfcClient library and decodes the reply records. A caller makes one object per command with
 * cmd(code, params...). This stores the command code under key 100 and the parameters under keys
 * 0, 1, 2 in argument order. transmit() then serializes these little-endian, hands the bytes to
 * the native r(), and parses the reply into a separate map read through the typed getters;
 * getResCode() reads key 200. The static native methods manage the session and report TEE state
 * apart from any command object.
 */
package com.welvara.digitalkey.securestorage.tee;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;

public class KstNfc {
    // getStatus() Values
    public static final int STATUS_VIRGIN = -1;
    public static final int STATUS_INSTALLED = 0;
    public static final int STATUS_PERSONALIZED = 1;
    public static final int STATUS_LOCKED = 2;
    public static final int STATUS_ERROR = -2;
    // APDU COMMAND Values
    public static final int CMD_DK_LOGIN_REQUEST_1 = 1002;
    /**
     * Each code is passed to cmd() and stored under REQ_CMD as a 4-byte little-endian int; for
     * example 1004 becomes EC 03 00 00.
     */
    public static final int CMD_DK_LOGIN_REQUEST_2 = 1003;
    public static final int CMD_DK_GET_AUTH_COMMAND = 1004;
    public static final int CMD_DK_PUT_BLE_FILTER_KEY = 1005;
    public static final int CMD_DK_SYNC_DIGITAL_KEY = 1006;
    public static final int CMD_DK_GET_MAIN_DIGITAL_KEY = 1009;
    public static final int CMD_DK_SET_MAIN_DIGITAL_KEY = 1010;
    public static final int CMD_DK_GET_DIGITAL_KEY_1 = 1011;
    public static final int CMD_DK_GET_DIGITAL_KEY_2 = 1012;
    public static final int CMD_DK_INIT_TA = 1031;
    public static final int CMD_DK_REINIT_TA = 1032;

    public static final int CMD_DK_INIT_TA_1 = 1013;
    public static final int CMD_DK_INIT_TA_2 = 1014;
    public static final int CMD_DK_REINIT_TA_1 = 1027;
    public static final int CMD_DK_REINIT_TA_2 = 1028;
    public static final int CMD_DK_GET_USER_PUBLIC_KEY = 1015;
    public static final int CMD_DK_DELETE_DIGITAL_KEYS = 1029;
    public static final int CMD_DK_UNLOCK_REQUEST = 1030;
    public static final int CMD_DK_UNLOCK = 1018;
    public static final int CMD_DK_LOCK = 1017;
    public static final int CMD_DK_PERSONALIZE = 1023;
    public static final int CMD_DK_UPDATE_CERTIFICATE = 1022;
    public static final int CMD_DK_GET_FILTER_KEY_CHECK_VALUE = 1019;
    public static final int CMD_DK_CREATE_SESSION_KEY = 1020;

    public static final int CMD_DK_SIGN = 1024;
    public static final int CMD_DK_ENCRYPT = 1025;

    // APDU Error Codes
    public static final int ERROR_DK_MAIN_DKEY_NOT_SET = 0x80000301;
    /**
     * These hex literals exceed 0x7FFFFFFF, so as Java ints they are negative; for example
     * 0x80000004 is -2147483644. Compare them with == against the reply code.
     */
    public static final int ERROR_DK_NOT_LOGIN = 0x80000004;
    public static final int ERROR_DK_LOCKED = 0x80000005;
    public static final int ERROR_DK_INTERNAL_ERROR = 0x80000201;
    public static final int ERROR_DK_INVALID_PARAMS = 0x80000002;

    public static final int ERROR_DK_ILLEGAL_STATE = 0x80000003;
    public static final int ERROR_DK_INVALID_COMMAND = 0x80000001;
    public static final int ERROR_DK_USER_KEY_NOT_FOUND = 0x80000303;
    public static final int ERROR_DK_DIFFERENT_USER = 0x80000104;

    public static final int ERROR_DK_AUTH_KEY_NOT_FOUND = 0x80000305;
    public static final int ERROR_DK_DKC_CERT_NOT_FOUND = 0x80000304;
    public static final int ERROR_DK_DKEY_NOT_FOUND = 0x80000302;
    public static final int ERROR_DK_DKEY_EXCEED_MAX = 0x80000202;

    public static final int ERROR_DK_INVALID_KEY = 0x80000102;
    public static final int ERROR_DK_INVALID_AUTH_KEY = 0x80000105;
    public static final int ERROR_DK_INVALID_UID = 0x80000103;
    public static final int ERROR_DK_VERIFY_FAIL = 0x80000101;

    /**
     * Writes two lowercase hex digits per byte. Masking turns each byte into 0 to 255 first, so
     * (byte) -1 becomes 255 and then "ff". A null array throws NullPointerException.
     */
    String byteArrayToHex(byte[] a) {
        StringBuilder sb = new StringBuilder();
        for (final byte b : a)
            sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static {
        // Runs once when the class initializes, and every native method here needs this library.
        // If the library is missing, loadLibrary throws UnsatisfiedLinkError and the class cannot
        // be used.
        System.loadLibrary("KstNfcClient");
    }

    public static native boolean open(byte[] sessionKey);

    public static native void close();

    /**
     * The native exchange behind transmit(). It takes the serialized request and returns the raw
     * reply records that parse() decodes.
     */
    private static native byte[] r(byte[] data);

    public static native boolean updateTaVersion();

    public static native boolean hasAuthKey();

    public static native void invalidateSession();

    public static native boolean isOpened();

    public static native void swpUninstall();

    public static void setIccid(byte[] iccid) {
    }


    public static native String getTaVersion();

    /**
     * Fixed in Java, unlike getTaVersion(), which comes from the native side.
     */
    public static String getCaVersion() {
        return "0.16";
    }

    public static native int getStatus();

    public static byte[] transmit(byte[] data) {
        return data;
    }

    /**
     * Carries a primary code and an optional second one. The two-argument constructor sets code2
     * to 0.
     */
    public static class TeeException extends Exception {

        int code;
        int code2;

        protected TeeException(int code, String message) {
            super(message);
            this.code = code;
            this.code2 = 0;
        }

        protected TeeException(int code, int code2, String message) {
            super(message);
            this.code = code;
            this.code2 = code2;
        }

        public int getCode() {
            return code;
        }

        public int getCode2() {
            return code2;
        }
    }


    /**
     * Use as a chain, for example cmd(CMD_DK_LOCK).transmit().getResCode(). Calling transmit()
     * again resends the same request and merges the new reply into the same response map.
     */
    public static KstNfc cmd(int cmd, Object... params) {
        return new KstNfc(cmd, params);
    }

    private KstNfc(int cmd, Object... params) {
        init(cmd, params);
    }

    /**
     * Parameter keys count up from 0, so a command must have fewer than 101 parameters. The 101st
     * would take key 100 and replace the command code.
     */
    private static final int REQ_CMD = 100;
    private static final int RES_CODE = 200;
    /**
     * All keys, lengths and numeric values use this order in both directions; for example int 200
     * is C8 00 00 00.
     */
    private static final ByteOrder DEFAULT_BYTE_ORDER = ByteOrder.LITTLE_ENDIAN;

    /**
     * Variables
     */
    private int cmd_code = 0;
    /**
     * Running size of the serialized request. Each put adds 8 header bytes plus the value length,
     * and serialize() allocates exactly this many bytes.
     */
    private int mTotalBytes = 0;
    private LinkedHashMap<Integer, byte[]> mObjects;
    private LinkedHashMap<Integer, byte[]> mResObjects;

    /**
     * Character has no put overload, so the char widens to int and is sent as 4 bytes. Boolean and
     * other types are only logged, but key still advances, which leaves a gap in the numbering. A
     * null parameter throws NullPointerException at getClass().
     */
    private void init(int cmd, Object... params) {
        cmd_code = cmd;
        mObjects = new LinkedHashMap<>();
        mResObjects = new LinkedHashMap<>();

        // Put first so that, by LinkedHashMap insertion order, the command code is the first
        // record serialized.
        setReqCmd(cmd_code);

        Class<?> c;

        int key = 0;
        for (Object param : params) {
            c = param.getClass();
            switch (c.getName()) {
                case "java.lang.Character":
                    put(key, (char) param);
                    break;
                case "java.lang.Byte":
                    put(key, (byte) param);
                    break;
                case "java.lang.Short":
                    put(key, (short) param);
                    break;
                case "java.lang.Integer":
                    put(key, (int) param);
                    break;
                case "java.lang.Long":
                    put(key, (long) param);
                    break;
                case "java.lang.Float":
                    put(key, (float) param);
                    break;
                case "java.lang.Double":
                    put(key, (double) param);
                    break;
                case "java.lang.String":
                    put(key, (String) param);
                    break;
                // This is the JVM class name of byte[]. Other arrays, such as int[], fall to the
                // default branch.
                case "[B":
                    put(key, (byte[]) param);
                    break;
                default:
                    Log.e(this.getClass().getSimpleName(), "Unsupported Type");
                    break;
            }
            key++;
        }
    }

    private KstNfc setReqCmd(int value) {
        return this.put(REQ_CMD, value);
    }

    private KstNfc parse(byte[] a) {
        return this.parse(a, 0, a.length);
    }

    /**
     * Reads each record from its 4-byte key and 4-byte length, then copies that many value bytes.
     * For example, C8 00 00 00 04 00 00 00 00 00 00 00 gives key 200 with value 0, and position
     * moves 0, 4, 8, 12. A reply that ends mid-record throws IndexOutOfBoundsException, and a
     * negative length throws NegativeArraySizeException. A repeated key keeps its last value.
     */
    private KstNfc parse(byte[] a, int offset, int length) {
        int key;
        int length_param;
        byte[] value_param;

        // each entry: 4-byte key, 4-byte length, then the value bytes
        for (int position = 0; position < length; position += length_param) {
            key = ByteBuffer.wrap(a, offset + position, 4).order(DEFAULT_BYTE_ORDER).getInt();
            position += 4;
            length_param = ByteBuffer.wrap(a, offset + position, 4).order(DEFAULT_BYTE_ORDER).getInt();
            position += 4;
            value_param = new byte[length_param];
            System.arraycopy(a, offset + position, value_param, 0, length_param);

            this.putResponse(key, value_param);
        }
        return this;
    }

    /**
     * Writes mObjects in insertion order, using the layout parse() reads. For example
     * cmd(CMD_DK_GET_AUTH_COMMAND) with no parameters gives 12 bytes: 64 00 00 00, 04 00 00 00, EC
     * 03 00 00, meaning key 100, length 4 and value 1004.
     */
    private byte[] serialize() {
        int arrayOffset = 0;
        byte[] byteArray = new byte[mTotalBytes];

        for (Integer i : mObjects.keySet()) {
            byte[] value = mObjects.get(i);
            byte[] bKey = ByteBuffer.allocate(4).order(DEFAULT_BYTE_ORDER).putInt(i).array();
            byte[] bLength = ByteBuffer.allocate(4).order(DEFAULT_BYTE_ORDER).putInt(value.length).array();

            System.arraycopy(bKey, 0, byteArray, arrayOffset, bKey.length);
            arrayOffset += bKey.length;
            System.arraycopy(bLength, 0, byteArray, arrayOffset, bLength.length);
            arrayOffset += bLength.length;
            System.arraycopy(value, 0, byteArray, arrayOffset, value.length);
            arrayOffset += value.length;
        }
        return byteArray;
    }

    /**
     * Returns this, so the typed getters can be chained after it. The reply must be non-null,
     * because its length is read for the log.
     */
    public KstNfc transmit() {
        byte[] c = serialize();

        Log.d(this.getClass().getSimpleName(), "C-APDU[" + cmd_code + "] : " + c.length + " bytes");

        byte[] r = r(c);

        Log.d(this.getClass().getSimpleName(), "R-APDU : " + r.length + " bytes");

        return this.parse(r);
    }

    /**
     * The reply's RES_CODE entry; a reply without one throws NullPointerException.
     */
    public int getResCode() {
        return this.getIntValue(RES_CODE);
    }

    /**
     * Each getter returns null when the key is absent. The numeric getters read from the start of
     * the value, so extra bytes are ignored. A value shorter than the type throws
     * BufferUnderflowException, or ArrayIndexOutOfBoundsException here when it is empty.
     */
    public Byte getByteValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return value[0];
    }

    public Short getShortValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return ByteBuffer.wrap(value).order(DEFAULT_BYTE_ORDER).getShort();
    }

    public Integer getIntValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return ByteBuffer.wrap(value).order(DEFAULT_BYTE_ORDER).getInt();
    }

    public Long getLongValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return ByteBuffer.wrap(value).order(DEFAULT_BYTE_ORDER).getLong();
    }

    public Float getFloatValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return ByteBuffer.wrap(value).order(DEFAULT_BYTE_ORDER).getFloat();
    }

    public Double getDoubleValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return ByteBuffer.wrap(value).order(DEFAULT_BYTE_ORDER).getDouble();
    }

    /**
     * Decodes with the platform default charset. trim() also removes a trailing 0 byte like the
     * one put(String) appends, since it strips all chars up to U+0020.
     */
    public String getStringValue(int key) {
        byte[] value = mResObjects.get(key);
        if (value == null) return null;
        return new String(value).trim();
    }

    /**
     * Returns the stored array itself, so a caller's changes alter the parsed reply.
     */
    public byte[] getBytesValue(int key) {
        return mResObjects.get(key);
    }

    private KstNfc put(int key, byte value) {
        return this.put(key, new byte[]{value});
    }

    private KstNfc put(int key, short value) {
        byte[] byteArray = ByteBuffer.allocate(2).order(DEFAULT_BYTE_ORDER).putShort(value).array();
        return this.put(key, byteArray);
    }

    /**
     * For example put(0, 5) stores 05 00 00 00 and adds 12 to mTotalBytes: 4 bytes of key, 4 of
     * length and 4 of value.
     */
    private KstNfc put(int key, int value) {
        byte[] byteArray = ByteBuffer.allocate(4).order(DEFAULT_BYTE_ORDER).putInt(value).array();
        return this.put(key, byteArray);
    }

    private KstNfc put(int key, long value) {
        byte[] byteArray = ByteBuffer.allocate(8).order(DEFAULT_BYTE_ORDER).putLong(value).array();
        return this.put(key, byteArray);
    }

    private KstNfc put(int key, float value) {
        byte[] byteArray = ByteBuffer.allocate(4).order(DEFAULT_BYTE_ORDER).putFloat(value).array();
        return this.put(key, byteArray);
    }

    private KstNfc put(int key, double value) {
        byte[] byteArray = ByteBuffer.allocate(8).order(DEFAULT_BYTE_ORDER).putDouble(value).array();
        return this.put(key, byteArray);
    }

    /**
     * Encodes with the platform default charset and appends a 0 byte, so "AB" is stored as 41 42
     * 00 with length 3.
     */
    private KstNfc put(int key, String value) {
        byte[] valueBytes = value.getBytes();
        byte[] suffix = {0};
        byte[] a = new byte[valueBytes.length + suffix.length];
        System.arraycopy(valueBytes, 0, a, 0, valueBytes.length);
        System.arraycopy(suffix, 0, a, valueBytes.length, suffix.length);

        return this.put(key, a);
    }

    /**
     * mTotalBytes counts every call, so it matches the map contents only while each key is put
     * once.
     */
    private KstNfc put(int key, byte[] value) {
        mObjects.put(key, value);
        mTotalBytes += value.length + 8;
        return this;
    }

    /**
     * Reply records go to their own map, so a reply key that equals a request key cannot overwrite
     * the request.
     */
    private KstNfc putResponse(int key, byte[] value) {
        mResObjects.put(key, value);
        return this;
    }
}
