/*
 * Pairs a non-UNIVERSAL tag with a value, storing ASN1Object.NULL in place of a null value.
 */
package com.velvefen.pcd.util.asn1;

final class ASN1TaggedObject {
	ASN1TagValue tag;
	Object object;

	ASN1TaggedObject(ASN1TagValue tag, Object object) {
		if (tag.getASN1Class() == ASN1Class.UNIVERSAL) throw new IllegalArgumentException("ASN1 tagged object can't use the UNIVERSAL class");
		this.tag = tag;
		this.object = (object == null) ? ASN1Object.NULL : object;
	}
}
