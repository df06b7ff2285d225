/*
 * Builds a new AES Cipher for each call, with no padding, so calls share no cipher state; CTR
 * serves both directions and CBC only decrypts.
 */
package com.teldezo.digitalkeysdk.utils.crypt;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128 with a given key and initial counter block or IV.
 */
public class AesUtils {

    public static byte[] encryptAES128_CTR(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher("AES/CTR/NoPadding", Cipher.ENCRYPT_MODE, key, iv).doFinal(data);
    }

    public static byte[] decryptAES128_CTR(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher("AES/CTR/NoPadding", Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    public static byte[] decryptAES128_CBC(byte[] key, byte[] iv, byte[] data) throws Exception {
        return cipher("AES/CBC/NoPadding", Cipher.DECRYPT_MODE, key, iv).doFinal(data);
    }

    private static Cipher cipher(String transformation, int mode, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // Only the first 16 bytes of key are used, so a longer key is cut and a shorter one
        // throws; the IV must be 16 bytes, and CBC data a multiple of 16 bytes.
        cipher.init(mode, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
