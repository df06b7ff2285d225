/*
 * Encodes a wrapper object with one ASN.1 field by passing every DER question about the wrapper on
 * to that field's content. Each instance override finds the single field by reflection and reads
 * its content. It rejects a null content with IllegalArgumentException, takes the tag declared on
 * the field, and hands both to a static helper. In the helpers a field tag takes precedence over
 * what the content's own value encoder reports. An explicit field tag forces a constructed
 * encoding, and any non-null field tag replaces the content's tag. Length and writing both go
 * through DEREncoder's object-content routines with that same field tag, so the computed length
 * and the written bytes agree.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.lang.reflect.Field;

public class ASN1TypeDERValueEncoder extends DEREncoder.DERValueEncoder {

	/**
	 * One shared stateless instance; the overrides keep nothing between calls, so a single encoder
	 * can serve every wrapper class.
	 */
	final static DEREncoder.DERValueEncoder DER_ENCODER = new ASN1TypeDERValueEncoder();

	/**
	 * A null content counts as primitive here, while the instance override below throws before it
	 * can pass null.
	 */
	static boolean isConstructed(ASN1TagValue fieldTag, Object fieldContent) {
		if (fieldContent == null)
			return false;
		if (fieldTag != null && fieldTag.explicit)
			return true;
		return DEREncoder.getValueEncoder(fieldContent).isConstructed(
				fieldContent);
	}

	/**
	 * A null content has no tag; otherwise the field's tag, even an implicit one, wins over the
	 * content encoder's tag.
	 */
	static ASN1TagValue getTag(ASN1TagValue fieldTag, Object fieldContent)
			throws IOException {
		if (fieldContent == null)
			return null;
		return fieldTag != null ? fieldTag
				: DEREncoder.getValueEncoder(fieldContent).getTag(fieldContent);
	}

	static int getValueLength(ASN1TagValue fieldTag, Object fieldContent) {
		return DEREncoder.getObjectContentLength(fieldTag, fieldContent);
	}

	static void writeValue(DEREncoder encoder, ASN1TagValue fieldTag,
			Object fieldContent) throws IOException {
		encoder.writeObjectContent(fieldTag, fieldContent);
	}

	@Override
	boolean isConstructed(Object value) {
		Field valueField = ASN1Object.getSingleField(value.getClass());
		Object fieldContent = ASN1Object.getField(value, valueField);
		if (fieldContent == null)
			throw new IllegalArgumentException(String.format(
					"@ASN1Type single field can't be null (%s)", value.getClass()));
		ASN1TagValue fieldTag = ASN1TagValue.fromElement(valueField);
		return isConstructed(fieldTag, fieldContent);
	}

	@Override
	ASN1TagValue getTag(Object value) throws IOException {
		Field valueField = ASN1Object.getSingleField(value.getClass());
		Object fieldContent = ASN1Object.getField(value, valueField);
		if (fieldContent == null)
			throw new IllegalArgumentException(String.format(
					"@ASN1Type single field can't be null (%s)", value.getClass()));
		ASN1TagValue fieldTag = ASN1TagValue.fromElement(valueField);
		return getTag(fieldTag, fieldContent);
	}

	@Override
	int getValueLength(Object value) throws IOException {
		Field valueField = ASN1Object.getSingleField(value.getClass());
		Object fieldContent = ASN1Object.getField(value, valueField);
		if (fieldContent == null)
			throw new IllegalArgumentException(String.format(
					"@ASN1Type single field can't be null (%s)", value.getClass()));
		ASN1TagValue fieldTag = ASN1TagValue.fromElement(valueField);
		return getValueLength(fieldTag, fieldContent);
	}

	@Override
	void writeValue(DEREncoder encoder, Object value) throws IOException {
		Field valueField = ASN1Object.getSingleField(value.getClass());
		Object fieldContent = ASN1Object.getField(value, valueField);
		if (fieldContent == null)
			throw new IllegalArgumentException(String.format(
					"@ASN1Type single field can't be null (%s)", value.getClass()));
		ASN1TagValue fieldTag = ASN1TagValue.fromElement(valueField);
		writeValue(encoder, fieldTag, fieldContent);
	}
}
