/*
 * Accumulates one SHA-256 digest over a command's parameters and tracks which parameter slots were
 * fed in. Each digesting method updates the shared MessageDigest, sets the current slot bit in
 * bitmap and moves on to the next bit. It returns the same instance, so calls chain. Bits follow
 * call order, so the first call takes bit 0; in every shown use that call is tagValue. digest() is
 * called once, after the last parameter.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1NULL;
import com.velvefen.pcd.util.asn1.DEREncoder;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.privilege.Privilege;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

final class SHA256ParamsMessageDigest {
	private static final int BITWISE_COMMAND_TAG_FLAG = 1;
	private int bitmap;
	/**
	 * Holds a single set bit, starting at 1. After 32 shifts it becomes 0, and later values set no
	 * bit.
	 */
	private int nextParameter;
	private final Algorithm algorithm;
	private final MessageDigest messageDigest;

	public SHA256ParamsMessageDigest() {
		algorithm = Algorithm.TEE_ALG_SHA256;
		bitmap = 0;
		nextParameter = BITWISE_COMMAND_TAG_FLAG;
		messageDigest = getSHA256MessageDigest();
	}

	/**
	 * Returns a fresh instance on each call, so hashedParamSkipNull can hash on its own without
	 * touching the main digest. The checked exception is rethrown as an unchecked one.
	 */
	static MessageDigest getSHA256MessageDigest() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Algorithm SHA-256 not supported: " + e.getMessage());
		}
	}

	/**
	 * MessageDigest.digest() resets its state, so a second call would not return the same hash.
	 */
	public byte[] digest() {
		return messageDigest.digest();
	}

	/**
	 * result is this, so the builder changes in place and the chain shares one bitmap and one
	 * digest.
	 */
	private SHA256ParamsMessageDigest digestParamBytes(final byte[] bytes) {
		SHA256ParamsMessageDigest result = this;
		result.messageDigest.update(bytes);
		result.bitmap |= nextParameter;
		result.nextParameter <<= BITWISE_COMMAND_TAG_FLAG; // shift 1 to go for next possible bitmap flag
		return result;
	}

	public SHA256ParamsMessageDigest param(final byte[] bytes) {
		return digestParamBytes(DEREncoder.getDEREncoded(bytes));
	}

	/**
	 * For example, 0x12345 is digested as the two bytes 0x23 and 0x45.
	 */
	public SHA256ParamsMessageDigest tagValue(long tagValue) {
		return digestParamBytes(new byte[]{ // only the two low-order bytes of the tag are digested
				(byte)((tagValue & 0xff_00) >> 8),
				(byte)(tagValue & 0xff)
		});
	}

	private SHA256ParamsMessageDigest littleEndianTagValue(long tagValue) {
		SHA256ParamsMessageDigest result = this;
		result.messageDigest.update(BigInteger.valueOf(tagValue).toByteArray());
		result.bitmap |= BITWISE_COMMAND_TAG_FLAG;
		return result;
	}

	public SHA256ParamsMessageDigest param(final ASN1Encodable data) {
		return digestParamBytes(data.toByteArray());
	}

	public SHA256ParamsMessageDigest param(final Integer data) {
		return digestParamBytes(DEREncoder.getDEREncoded(data));
	}

	/**
	 * A missing value is digested as ASN.1 NULL and still uses a bit, so later values keep their
	 * slots.
	 */
	public SHA256ParamsMessageDigest paramOrNull(final ASN1Encodable data) {
		return param(data != null ? data : new ASN1NULL());
	}
	/**
	 * A missing value is not digested and nextParameter is not shifted, so the next value takes
	 * this bit.
	 */
	public SHA256ParamsMessageDigest paramSkipNull(final ASN1Encodable data) {
		return data != null ? param(data) : this ;
	}
	/**
	 * Hashes the DER encoding with a separate SHA-256 instance and feeds the 32-byte result in as
	 * a single parameter.
	 */
	public SHA256ParamsMessageDigest hashedParamSkipNull(byte[] data){
		if(data == null) return this;
		MessageDigest husk = getSHA256MessageDigest();
		husk.update(DEREncoder.getDEREncoded(data));
		return digestParamBytes(husk.digest());
	}
	public SHA256ParamsMessageDigest paramSkipNull(final Integer data) {
		return data != null ? param(data) : this ;
	}
	/**
	 * Unlike param(byte[]), feeds the bytes in as they are, without DER encoding.
	 */
	public SHA256ParamsMessageDigest paramSkipNull(final byte[] data) {
		return data != null ? digestParamBytes(data) : this ;
	}

	public SHA256ParamsMessageDigest param(final List<Privilege> data) {
		return digestParamBytes(DEREncoder.getDEREncoded(data));
	}

	public SHA256ParamsMessageDigest paramRawSkipNull(final byte[] data) {
		return data != null ? digestParamBytes(data) : this;
	}

	public Algorithm getAlgorithm() {
		return algorithm;
	}

	public int getBitmap() {
		return bitmap;
	}
}
