package com.teldezo.digitalkeysdk.utils;

/**
 * Packed BCD (8421): two decimal digits a byte, e.g. "20201231" gives 20 20 12 31.
 */
public class MyBCD8421 {

    /**
     * An odd number of digits gets a leading 0.
     */
    public static byte[] decToBCD(String dec) {
        // "123" becomes "0123" and gives 01 23.
        String digits = dec.length() % 2 == 0 ? dec : "0" + dec;
        byte[] bcd = new byte[digits.length() / 2];
        for (int i = 0; i < bcd.length; i++) {
            // A non-digit is not rejected: Character.digit gives -1, which sets every bit it is
            // ORed into, so "1A" gives 0xFF.
            bcd[i] = (byte) ((Character.digit(digits.charAt(2 * i), 10) << 4) | Character.digit(digits.charAt(2 * i + 1), 10));
        }
        return bcd;
    }
}
