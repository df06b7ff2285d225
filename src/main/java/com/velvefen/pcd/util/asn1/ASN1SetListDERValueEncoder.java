/*
 * Encodes a List as a DER SET OF, writing elements in list order with no field tag and measuring
 * them through the same loop. Only List values are accepted; others fail the cast.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.util.List;

public class ASN1SetListDERValueEncoder extends DEREncoder.DERValueEncoder {
	static final DEREncoder.DERValueEncoder DER_LIST_ENCODER = new ASN1SetListDERValueEncoder();

	ASN1TagValue getTag(Object object) {
		return ASN1TagValue.SET;
	}

	private int process(DEREncoder encoder, List<?> object) throws IOException {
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
			return(process(null, (List<?>)object));
		}
		catch (IOException exc) {
			// IOException is wrapped because this override declares none.
			throw new RuntimeException(exc);
		}
	}

	@Override
	void writeValue(DEREncoder encoder, Object object) throws IOException {
		process(encoder, (List<?>)object);
	}

	@Override
	boolean isConstructed(Object object) {
		return true;
	}
}
