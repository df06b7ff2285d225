/*
 * Maps each NIST curve to a numeric TEE identifier and a key size in bits. The bytes method turns
 * the identifier into the curve attribute's value.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

import java.math.BigInteger;

public enum TeeEllipticCurve {

	TEE_ECC_CURVE_NIST_P192(0x00000001, 192),

	TEE_ECC_CURVE_NIST_P224(0x00000002, 224),

	TEE_ECC_CURVE_NIST_P256(0x00000003, 256),

	TEE_ECC_CURVE_NIST_P384(0x00000004, 384),

	/**
	 * The size is 521 bits, so keys on this curve do not fill a whole number of bytes.
	 */
	TEE_ECC_CURVE_NIST_P521(0x00000005, 521);

	private final long value;

	private final int keySize;

	TeeEllipticCurve(final long value, final int keySize) {
		this.value = value;
		this.keySize = keySize;
	}

	public long getValue() {
		return value;
	}

	public int getKeySize() {
		return keySize;
	}

	public byte[] bytes() {
		// Identifiers 1 to 5 each encode to a single byte, for example 5 becomes {0x05}.
		return BigInteger.valueOf(value).toByteArray();
	}

}
