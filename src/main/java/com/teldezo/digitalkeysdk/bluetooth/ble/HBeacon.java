package com.teldezo.digitalkeysdk.bluetooth.ble;

import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.HMAC;
import com.teldezo.digitalkeysdk.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecific;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.teldezo.digitalkeysdk.utils.crypt.AesUtils;

import java.util.Arrays;

public class HBeacon extends ADManufacturerSpecific {
    private byte brand;
    private short carType;
    private static final int RANDOM_ID_INDEX = 2;
    private byte[] randomId;

    static {
        System.loadLibrary("sdklib2");
    }

    public HBeacon() {
        this(0x0012, 0xff, new byte[]{(byte) 0xf0, (byte) 0xf0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00}, 0xF0F0);
    }

    public HBeacon(int length, int type, byte[] data, int companyId) {
        super(length, type, data, companyId);

        parse(data);
    }

    public native static HBeacon create(int length, int type, byte[] data, int companyId);

    private native void parse(byte[] data);

    public native byte[] getRandomId();

    public native void setRandomId(byte[] randomId);

    @Override
    public native String toString();

    public boolean isMyBeacon(byte[] digitalKey, byte[] sharedKey) {
        byte[] randomId = getRandomId();

        byte[] decryptedData = null;
        byte[] encOnceData = null;
        byte[] sdkKey = null;

        try {
            decryptedData = AesUtils.decryptAES128_CBC(digitalKey, new byte[16], randomId);

            encOnceData = ByteUtils.copyByteArray(decryptedData, 0, 8);
            sdkKey = ByteUtils.copyByteArray(decryptedData, 8, 8);

        } catch (Exception e) {
            Log.e("BLE", e.toString());
        }

        if (encOnceData == null || sdkKey == null) {
            return false;
        }

        byte[] decEncOnceData = ByteUtils.copyByteArray(HMAC.hmac_sha256(sharedKey, encOnceData), 0, 8);

        return Arrays.equals(sdkKey, decEncOnceData);
    }
}
