package com.welvara.digitalkey.securestorage.utils;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * HMAC-SHA256 helpers; a null key throws IllegalArgumentException.
 */
public class HMAC {

    private static final String ALGORITHM = "HmacSHA256";

    private HMAC() {
    }

    /**
     * The full 32-byte HMAC-SHA256 of data under key.
     */
    public static byte[] hmac_sha256(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance(ALGORITHM);
            // A null key throws IllegalArgumentException from SecretKeySpec, outside the catch.
            mac.init(new SecretKeySpec(key, ALGORITHM));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Checked exceptions are wrapped, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * HMAC-SHA256 cut to its first 16 bytes.
     */
    public static byte[] hmac_sha256_128(byte[] key, byte[] data) {
        // Keeps bytes 0 to 15 of the 32-byte result.
        return Arrays.copyOf(hmac_sha256(key, data), 16);
    }
}
