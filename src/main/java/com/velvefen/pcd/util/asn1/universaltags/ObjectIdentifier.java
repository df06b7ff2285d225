/*
 * Wraps the raw content bytes of an OBJECT IDENTIFIER under UNIVERSAL tag 6; the caller's array is
 * kept by reference, so later changes to it alter the encoding.
 */
package com.velvefen.pcd.util.asn1.universaltags;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

@ASN1Tag(_class = ASN1Class.UNIVERSAL, value = 6)
@ASN1Type
public class ObjectIdentifier extends ASN1Encodable {

	private byte[] value;

	@SuppressWarnings("unused")
	private ObjectIdentifier() {
	}

	public ObjectIdentifier(byte[] OIDValue) {
		value = OIDValue;
	}
}
