/*
 * Lets the DER encoder write a byte[] as an OCTET STRING whose value is the array's bytes, and
 * reads a primitive BER OCTET STRING into a new array.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;

class ASN1OctetString {
	static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {
		@Override
		ASN1TagValue getTag(Object object) {
			return ASN1TagValue.OCTET_STRING;
		}
		
		@Override
		int getValueLength(Object object) {
			// The value length is the array length, so an empty array gives a zero-length value.
			if (object instanceof byte[]) return((byte[])object).length;
			else throw new IllegalArgumentException(String.format("Unsupported object for OCTET STRING (class %s)", object.getClass()));
		}
		
		@Override
		void writeValue(DEREncoder encoder, Object object) throws IOException {
			if (object instanceof byte[]) encoder.write((byte[])object);
			else throw new IllegalArgumentException(String.format("Unsupported object for OCTET STRING (class %s)", object.getClass()));
		}
	};

	static byte[] readBERAsByteArray(BERDecoder decoder) throws IOException {
		if (decoder.isConstructed()) throw new BERDecodingException(decoder, "Constructed OCTET STRINGs are unsupported");
		// Sized from the header length before the content is opened; readBytes then fills it.
		byte[] result = new byte[decoder.getLength()];
		decoder.openContent();
		decoder.readBytes(result);
		decoder.closeContent();
		return(result);
	}
}
