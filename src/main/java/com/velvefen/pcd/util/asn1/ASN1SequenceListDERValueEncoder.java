/*
 * Encodes a List or an Object[] as a DER SEQUENCE OF, writing each element in order with no field
 * tag. It sums the elements' encoded lengths through the same loop, so the length and the written
 * bytes agree.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.util.List;

public class ASN1SequenceListDERValueEncoder extends DEREncoder.DERValueEncoder {
	static final DEREncoder.DERValueEncoder DER_LIST_ENCODER = new ASN1SequenceListDERValueEncoder();

	ASN1TagValue getTag(Object object) {
		return ASN1TagValue.SEQUENCE;
	}

	private int process(DEREncoder encoder, List<?> object) throws IOException {
		int result = 0;
		for (Object elem : object) {
			if (encoder != null) encoder.writeObject(null, elem);
			else result += DEREncoder.getObjectLength(null, elem);
		}
		return(result);
	}

	private int process(DEREncoder encoder, Object[] object) throws IOException {
		int result = 0;
		for (Object elem : object) {
			if (encoder != null) encoder.writeObject(null, elem);
			else result += DEREncoder.getObjectLength(null, elem);
		}
		return(result);
	}

	@Override
	int getValueLength(Object object) {
		try {
			// Any value that is not a List is cast to Object[], so other types raise
			// ClassCastException.
			if (object instanceof List<?>) return(process(null, (List<?>)object));
			else return(process(null, (Object[])object));
		}
		catch (IOException exc) {
			// This override declares no IOException, so failures while measuring are rethrown
			// unchecked.
			throw new RuntimeException(exc);
		}
	}

	@Override
	void writeValue(DEREncoder encoder, Object object) throws IOException {
		if (object instanceof List<?>) process(encoder, (List<?>)object);
		else process(encoder, (Object[])object);
	}

	@Override
	boolean isConstructed(Object object) {
		return true;
	}
}
