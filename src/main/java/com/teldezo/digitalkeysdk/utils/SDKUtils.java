package com.teldezo.digitalkeysdk.utils;

import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

/**
 * Encodings shared by the SDK's messages.
 */
public class SDKUtils {

    /**
     * The digits of a phone number packed two a byte (BCD), padded with F to whole bytes:
     * "010-123-4567" gives 01 01 23 45 67 and "010-1234-5678" gives 01 01 23 45 67 8F.
     */
    public static byte[] phoneNumberEncodingForDkc(String phoneNumber) {
        String digits = phoneNumber == null ? "" : phoneNumber.replaceAll("[^0-9]", "");
        return HexStringConverter.stringToHex(digits.length() % 2 == 0 ? digits : digits + "F");
    }
}
