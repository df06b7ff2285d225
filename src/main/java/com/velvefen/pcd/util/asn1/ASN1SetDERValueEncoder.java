/*
 * Encodes an object's ASN.1 fields as a DER SET, in the order allASN1Fields returns them. process
 * either sums encoded lengths when the encoder is null or writes the fields, so measuring and
 * writing follow the same path.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.lang.reflect.Field;

public class ASN1SetDERValueEncoder extends DEREncoder.DERValueEncoder {
	static final DEREncoder.DERValueEncoder DER_ENCODER = new ASN1SetDERValueEncoder();
	
	ASN1TagValue getTag(Object object) {
		return ASN1TagValue.SET;
	}

	private int process(DEREncoder encoder, Object object) throws IOException {
		int result = 0;
		Class<?> clazz = object.getClass();
		for (Field field : ASN1Object.allASN1Fields(clazz)) {
			Object fieldValue;
			try {
				fieldValue = field.get(object);
			}
			catch (IllegalAccessException exc) {
				throw new RuntimeException(exc);
			}
			ASN1Tag tag = field.getAnnotation(ASN1Tag.class);
			boolean isOptional = field.isAnnotationPresent(ASN1Optional.class);
			// Null optional fields are skipped, and a null required field aborts encoding.
			if (fieldValue == null) {
				if (isOptional)  continue;
				else throw new IllegalArgumentException(String.format("Non-optional field set to null: %s", field));
			}
			// The tag comes from the field's @ASN1Tag and is null when the field has none.
			ASN1TagValue tagValue = ASN1TagValue.fromElement(field);
			if (encoder != null) encoder.writeObject(tagValue, fieldValue);
			else result += DEREncoder.getObjectLength(tagValue, fieldValue);
		}
		return(result);
	}
	
	@Override
	int getValueLength(Object object) throws IOException {
		return(process(null, object));
	}
	
	@Override
	void writeValue(DEREncoder encoder, Object object) throws IOException {
		process(encoder, object);
	}
	
	@Override
	boolean isConstructed(Object object) {
		return true;
	}
}
