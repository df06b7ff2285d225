/*
 * Represents a manufacturer-specific advertising record. Construction parses a 16-byte random id,
 * plus optional brand and car-type fields, out of the record's data. isMyBeacon then tests the
 * record against a pair of keys: it decrypts the random id with the digital key and checks a
 * truncated HMAC of the first half against the second half.
 */
package com.teldezo.digitalkeysdk.bluetooth.ble;

import android.util.Log;

import com.welvara.digitalkey.securestorage.utils.HMAC;
import com.neovisionaries.bluetooth.ble.advertising.ADManufacturerSpecific;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.teldezo.digitalkeysdk.utils.crypt.AesUtils;

import java.util.Arrays;

public class HBeacon extends ADManufacturerSpecific {
    private byte brand;
    private short carType;
    private static final int RANDOM_ID_INDEX = 2;
    private byte[] randomId;

    public HBeacon() {
        // Length 18 with 18 data bytes, the first two repeating company id 0xF0F0. Parse therefore
        // takes 16 zero bytes as the random id, and because the length is not above 18, brand and
        // carType stay 0.
        this(0x0012, 0xff, new byte[]{(byte) 0xf0, (byte) 0xf0, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00}, 0xF0F0);
    }

    public HBeacon(int length, int type, byte[] data, int companyId) {
        super(length, type, data, companyId);

        // Parsing happens here, so the fields are filled for every instance, including those built
        // through create and HBeaconBuilder.
        parse(data);
    }

    public static HBeacon create(int length, int type, byte[] data, int companyId) {
        return new HBeacon(length, type, data, companyId);
    }

    /**
     * data: the company id (2 bytes), the random id (16 bytes), then brand (1) and car type (2)
     * when the vehicle sends them.
     */
    private void parse(byte[] data) {
        randomId = ByteUtils.copyByteArray(data, RANDOM_ID_INDEX, 16);
        // brand needs at least 19 bytes and carType at least 21; a shorter record keeps 0 for
        // each.
        if (data.length > RANDOM_ID_INDEX + 16) {
            brand = data[RANDOM_ID_INDEX + 16];
        }
        if (data.length > RANDOM_ID_INDEX + 18) {
            carType = ByteUtils.toShort(ByteUtils.copyByteArray(data, RANDOM_ID_INDEX + 17, 2));
        }
    }

    public byte[] getRandomId() {
        return randomId;
    }

    public native void setRandomId(byte[] randomId);

    @Override
    public String toString() {
        return "HBeacon{companyId=" + String.format("0x%04X", getCompanyId()) + ", brand=" + brand
                + ", carType=" + carType + ", randomId=" + HexStringConverter.hexToString(randomId) + "}";
    }

    public boolean isMyBeacon(byte[] digitalKey, byte[] sharedKey) {
        byte[] randomId = getRandomId();

        byte[] decryptedData = null;
        byte[] encOnceData = null;
        byte[] sdkKey = null;

        // Any exception in this block is logged and leaves the halves null, so the method returns
        // false instead of throwing.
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

        // The first 8 decrypted bytes, run through HMAC-SHA256 under sharedKey and cut to 8 bytes,
        // must equal the last 8 decrypted bytes.
        byte[] decEncOnceData = ByteUtils.copyByteArray(HMAC.hmac_sha256(sharedKey, encOnceData), 0, 8);

        return Arrays.equals(sdkKey, decEncOnceData);
    }
}
