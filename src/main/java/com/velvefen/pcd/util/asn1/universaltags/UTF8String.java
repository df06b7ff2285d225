/*
 * Holds a UTF8String value under UNIVERSAL tag 12 as encoded bytes, built from a String or from
 * raw bytes, and decodes back to text in toString.
 */
package com.velvefen.pcd.util.asn1.universaltags;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

import java.nio.charset.Charset;

@ASN1Tag(_class = ASN1Class.UNIVERSAL, value = 12)
@ASN1Type
public class UTF8String extends ASN1Encodable {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private byte[] utf8String;

	@SuppressWarnings("unused")
	private UTF8String() {
	}

	public UTF8String(String utf8String) {
		this.utf8String = utf8String.getBytes(UTF8);
	}

	/**
	 * Keeps the given array without copying or validating it; getRaw returns that same array.
	 */
	public UTF8String(byte[] utf8String) {
		this.utf8String = utf8String;
	}

	@Override
	public String toString() {
		return new String(utf8String, UTF8);
	}

	public byte[] getRaw() {
		return utf8String;
	}
}
