/*
 * Numeric identifiers for the NIST curves P-192 through P-521, numbered 1 to 5 in order of key
 * size.
 */
package com.talnobex.asn1types.gp.constants;

public enum EllipticCurveType {
    
    TEE_ECC_CURVE_NIST_P192(0x00000001),
    TEE_ECC_CURVE_NIST_P224(0x00000002),
    TEE_ECC_CURVE_NIST_P256(0x00000003),
    TEE_ECC_CURVE_NIST_P384(0x00000004),
    TEE_ECC_CURVE_NIST_P521(0x00000005);
    
    private int value = 0;

    private EllipticCurveType(final int _value) {
        value = _value;
    }

    public int getValue() {
        return value;
    }
}
