/*
 * Operation modes with codes 0 to 6; fromInt maps a code back to its constant.
 */
package com.talnobex.asn1types.gp.constants;

public enum TEEOperationMode {

    TEE_MODE_ENCRYPT(0),
    TEE_MODE_DECRYPT(1),
    TEE_MODE_SIGN(2),
    TEE_MODE_VERIFY(3),
    TEE_MODE_MAC(4),
    TEE_MODE_DIGEST(5),
    TEE_MODE_DERIVE(6);

    private int value;

    private TEEOperationMode(final int value) {
        this.value = value;
    }

    /**
     * Maps each code explicitly rather than by ordinal. Any value outside 0 to 6, such as 7 or -1,
     * throws an AssertionError, so callers decoding external data must expect that error.
     */
    public static TEEOperationMode fromInt(final int _dummy) {
        switch (_dummy) {
        case 0:
            return TEE_MODE_ENCRYPT;
        case 1:
            return TEE_MODE_DECRYPT;
        case 2:
            return TEE_MODE_SIGN;
        case 3:
            return TEE_MODE_VERIFY;
        case 4:
            return TEE_MODE_MAC;
        case 5:
            return TEE_MODE_DIGEST;
        case 6:
            return TEE_MODE_DERIVE;
        default:
            throw new AssertionError(_dummy + " is not a known TEE operation mode");
        }
    }

    public int getValue() {
        return value;
    }
}
