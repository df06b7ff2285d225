/*
 * Holds text as UTF-8 bytes for a PrintableString under UNIVERSAL tag 19; toString decodes with
 * the same charset, so a string round-trips.
 */
package com.velvefen.pcd.util.asn1.universaltags;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

import java.nio.charset.Charset;

@ASN1Tag(_class = ASN1Class.UNIVERSAL, value = 19)
@ASN1Type
public class PrintableString extends ASN1Encodable {

	private byte[] utf8String;

	@SuppressWarnings("unused")
	private PrintableString() {
	}

	public PrintableString(String utf8String) {
		// A null argument throws NullPointerException from getBytes.
		this.utf8String = utf8String.getBytes(Charset.forName("UTF-8"));
	}

	@Override
	public String toString() {
		return new String(utf8String, Charset.forName("UTF-8"));
	}
}
