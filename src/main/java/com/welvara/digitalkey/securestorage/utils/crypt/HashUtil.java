package com.welvara.digitalkey.securestorage.utils.crypt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * Short hashes of certificates for the IAU payloads.
 */
public class HashUtil {

    private HashUtil() {
    }

    /**
     * SHA-256 of data cut to its first 8 bytes.
     */
    public static byte[] sha256_64(byte[] data) {
        try {
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(data), 8);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
