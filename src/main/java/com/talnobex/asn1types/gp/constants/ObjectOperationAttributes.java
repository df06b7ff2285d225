/*
 * Attribute identifiers for RSA, DSA and ECC public key material, held as unsigned 32-bit values
 * in longs.
 */
package com.talnobex.asn1types.gp.constants;

import java.math.BigInteger;

public enum ObjectOperationAttributes {

    TEE_ATTR_RSA_MODULUS(0xD0000130L),
    TEE_ATTR_RSA_PUBLIC_EXPONENT(0xD0000230L),

    TEE_ATTR_DSA_PRIME(0xD0001031L),
    TEE_ATTR_DSA_SUBPRIME(0xD0001131L),
    TEE_ATTR_DSA_BASE(0xD0001231L),
    TEE_ATTR_DSA_PUBLIC_VALUE(0xD0000131L),

    TEE_ATTR_ECC_PUBLIC_VALUE_X(0xD0000141L),
    TEE_ATTR_ECC_PUBLIC_VALUE_Y(0xD0000241L),
    TEE_ATTR_ECC_CURVE(0xF0000441L),
    ;

    private final long value;

    private ObjectOperationAttributes(final long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }

    /**
     * Every value here has its top bit set, so the minimal two's-complement form gains a leading
     * zero byte. For example, 0xD0000130 gives 00 D0 00 01 30.
     */
    public byte[] getValueAsByteArray() {
        final BigInteger bigInt = BigInteger.valueOf(value);
        return bigInt.toByteArray();
    }
}
