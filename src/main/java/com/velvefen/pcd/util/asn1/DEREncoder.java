package com.velvefen.pcd.util.asn1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.List;

/**
 * An Encoder for the Distinguished Encoding Rules (DER) of Abstract Syntax
 * Notation One (ASN.1) as defined in ITU-T standard X.690.
 * 
 */
public final class DEREncoder {

	/**
	 * Null is allowed; only the length is then tracked, so the encoder can be used purely to
	 * measure output size.
	 */
	private OutputStream out;
	/**
	 * Counts every byte passed to write, whether or not a stream is set; not reset between
	 * objects.
	 */
	private int currentLength;

	/**
	 * The length of the data that have been sent to the OutputStream until that
	 * point. Note that length calculation is done even if no OutputStream is
	 * set.
	 * 
	 * @return the length of the data that have been sent to the OutputStream
	 */
	public int getLength() {
		return currentLength;
	}

	/**
	 * Creates an Encoder that sends its encoding to the given OutputStream.
	 * 
	 * @param out
	 *            the OutputStream to be encoded
	 */
	public DEREncoder(final OutputStream out) {
		this.out = out;
	}

	void write(int b) throws IOException {
		write(new byte[] { (byte) b }, 0, 1);
	}

	void write(byte[] b) throws IOException {
		write(b, 0, b.length);
	}

	/**
	 * Bounds are checked before counting, so a rejected write leaves currentLength unchanged; a
	 * zero or negative len writes nothing and raises nothing.
	 */
	void write(byte[] b, int off, int len) throws IOException {
		int l = b.length;
		if (len > 0) {
			if (off >= l || len > l - off) {
				throw new ArrayIndexOutOfBoundsException();
			}
			currentLength += len;
			if (out != null) {
				out.write(b, off, len);
			}
		}
	}

	/**
	 * Writes the DER encoding of the given Object into a byte array.
	 * 
	 * @param source
	 *            the Object to be DER-encoded
	 * @return a byte array containing the DER encoding of the object
	 */
	public static byte[] getDEREncoded(final Object source) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// A null tag lets processObject take the tag from the element's class annotation or
			// from its value encoder.
			new DEREncoder(out).writeObject(null, source);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Provides the DER encoded value of the given Object into a byte array.
	 * 
	 * <pre>
	 * DER encoding = Tag + length of value octets + value octets
	 * </pre>
	 * 
	 * @param source
	 *            the Object containing the data that will be DER-encoded as a
	 *            byte array
	 * @return a byte array containing the DER-encoded value octets of the
	 *         source Object
	 */
	public static byte[] getValueOctets(final Object source) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Writes only the value octets, with no outer tag or length, for example the body of a
			// SEQUENCE without its header.
			new DEREncoder(out).writeObjectContent(null, source);
			return out.toByteArray();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Order matters: the built-in Java types are matched before the class annotations, and List or
	 * array only after them, so an annotated class that is also a List encodes by its annotation.
	 */
	static DERValueEncoder getValueEncoder(final Object element) {
		// A null element encodes as ASN.1 NULL rather than failing.
		if (null == element) {
			return ASN1NULL.DER_ENCODER;
		}

		@SuppressWarnings("rawtypes")
		Class clazz = element.getClass();

		if (element instanceof Integer || element instanceof BigInteger
				|| element instanceof Byte || element instanceof Long
				|| element instanceof Short) {
			return ASN1Integer.DER_ENCODER;
		}

		if (element instanceof byte[]) {
			return ASN1OctetString.DER_ENCODER;
		}

		if (element instanceof ASN1BitString) {
			return ASN1BitString.DER_ENCODER;
		}

		if (element instanceof ASN1Oid) {
			return ASN1Oid.DER_ENCODER;
		}

		if (element instanceof ASN1NULL) {
			return ASN1NULL.DER_ENCODER;
		}

		if (clazz.isAnnotationPresent(ASN1Sequence.class)) {
			return ASN1SequenceDERValueEncoder.DER_ENCODER;
		}

		if (clazz.isAnnotationPresent(ASN1Set.class)) {
			return ASN1SetDERValueEncoder.DER_ENCODER;
		}

		if (clazz.isAnnotationPresent(ASN1Type.class)) {
			return ASN1TypeDERValueEncoder.DER_ENCODER;
		}

		if (element instanceof List || element instanceof Object[]) {
			return ASN1SequenceListDERValueEncoder.DER_LIST_ENCODER;
		}

		if (element instanceof Boolean) {
			return ASN1Boolean.DER_ENCODER;
		}

		throw new IllegalArgumentException(String.format(
				"Unsupported type: cannot be encoded: %s", clazz));
	}

	/**
	 * With enc null this only computes a length; with writeContent true the outer tag and length
	 * are left out.
	 */
	private static int processObject(final DEREncoder enc,
			boolean writeContent, ASN1TagValue tagValue, Object element)
			throws IOException {
		// A caller-supplied tag must be non-universal; universal tags come only from the class
		// annotation or the value encoder.
		if (tagValue != null && tagValue.getASN1Class() == ASN1Class.UNIVERSAL) {
			throw new IllegalArgumentException(String.format(
					"Invalid tag, can't be UNIVERSAL: %s", tagValue));
		}

		if (tagValue == null) {
			tagValue = ASN1TagValue.fromElement(element.getClass());
		}

		DERValueEncoder encoder = getValueEncoder(element);
		boolean constructed = encoder.isConstructed(element);
		// Falls back to the value encoder's tag when the class carries no tag annotation.
		if (tagValue == null) {
			tagValue = encoder.getTag(element);
		}

		if (enc == null) {
			// Calculate length of output
			int resLength = 0;

			// An explicit tag wraps the full inner encoding, inner tag and length included, so the
			// content length is the whole inner object's length.
			if (tagValue.explicit) {
				resLength = processObject(enc, false, null, element);
			} else {
				resLength = encoder.getValueLength(element);
			}

			if (writeContent) {
				return resLength;
			}
			return getTagLength(tagValue) + getLengthLength(resLength)
					+ resLength;
		} else {
			if (writeContent) {
				if (tagValue.explicit) {
					processObject(enc, false, null, element);
				} else {
					encoder.writeValue(enc, element);
				}
				return 0;
			}

			int resLength = 0;
			if (tagValue.explicit) {
				// The length must be known before anything is written, because DER puts the length
				// ahead of the value.
				resLength = processObject(null, false, null, element);
			} else {
				resLength = encoder.getValueLength(element);
			}
			// An explicit wrapper always holds a nested TLV, so its tag is marked constructed
			// whatever the inner type is.
			enc.writeTag(tagValue.explicit ? true : constructed, tagValue);
			enc.writeLength(resLength);

			if (tagValue.explicit) {
				processObject(enc, false, null, element);
			} else {
				encoder.writeValue(enc, element);
			}
			return 0;
		}
	}

	void writeObject(final ASN1TagValue tagValue, final Object element)
			throws IOException {
		processObject(this, false, tagValue, element);
	}

	void writeObjectContent(final ASN1TagValue tagValue, final Object element)
			throws IOException {
		processObject(this, true, tagValue, element);
	}

	/**
	 * The complete encoded length (including tag and length octets) of the
	 * given Object.
	 * 
	 * @param tagValue
	 *            the TagValue for which to compute the length
	 * @param element
	 *            the Object to encode
	 * @return The complete encoded length of the given Object.
	 */
	public static int getObjectLength(final ASN1TagValue tagValue,
			final Object element) {
		try {
			return processObject(null, false, tagValue, element);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	static int getObjectContentLength(final ASN1TagValue tagValue,
			final Object element) {
		try {
			return processObject(null, true, tagValue, element);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private void writeTag(final boolean constructed, final ASN1TagValue tagValue)
			throws IOException {
		int constructedLimiter = constructed ? 0x20 : 0x00;
		int tag = tagValue.getNumber();
		int firstOctet = 0x00;
		switch (tagValue.getASN1Class()) {
		case UNIVERSAL:
			firstOctet = 0x00;
			break;
		case APPLICATION:
			firstOctet = 0x40;
			break;
		case CONTEXT:
			firstOctet = 0x80;
			break;
		case PRIVATE:
			firstOctet = 0xC0;
			break;
		}
		firstOctet |= constructedLimiter;

		// Tag numbers 0 to 30 fit in the low five bits; the value 31 in those bits signals a
		// multi-octet tag number.
		if (tag < 31) { // We directly know at this point the right octet
			firstOctet |= tag;
			write(firstOctet);
		} else {
			firstOctet |= 0x1F;
			write(firstOctet); // Write all ones (31) to indicate the
			// tag is to be found into next octets
		}

		// Tag number can be encoded on any number of bytes
		int octetsPads = getTagLength(tagValue);
		// Writes base-128 groups from the most significant one; every group but the last has bit 8
		// set. For example, tag 200 gives the octets 0x1F, 0x81, 0x48.
		for (--octetsPads; octetsPads != 0;) {
			--octetsPads;
			int nextOctet = tag >> (octetsPads * 7) & 0x7F;
			if (octetsPads != 0) {
				nextOctet |= 0x80;
			}
			write(nextOctet);
		}
	}

	/**
	 * Returns the length on which the tag will be encoded. The minimal length
	 * is of course 1, but in case of high valued tags, the encoded tag will
	 * need multiple octets on which the real tag value will be encoded on 7
	 * bits.
	 * 
	 * @return the length in bytes of the encoded tag, might be greater than 1.
	 */
	public static int getTagLength(final ASN1TagValue tagValue) {
		// One leading octet plus one octet per 7 bits of the tag number
		int length = 1;
		int tag = tagValue.getNumber();
		if (tag < 31) { // We directly know at this point the right octet
			return 1;
		} else {
			// Counts the 7-bit groups; tag 200 needs two groups, so the length is 3.
			while (tag != 0) {
				++length;
				tag = tag >>> 7;
			}
		}
		return length;
	}

	/**
	 * Get the length of the wrapped length field associated to a given element.
	 * The value might be greater than 1 if the element is longer than 127
	 * bytes. In such a case, two or more octets are needed to encode the
	 * element length.
	 * 
	 * @param length
	 *            the length of the element that will filled this length field
	 * @return The number of octets in the encoding of the length of the element
	 */
	public static int getLengthLength(final int length) {
		// Short form is used up to 127; above that one count octet plus the value's bytes. For
		// example, 300 gives 3 (0x82 0x01 0x2C).
		if (length < 0) {
			throw new NegativeArraySizeException();
		} else if (length <= 127) {
			return 1;
		} else {
			int l = 0;
			int current = length;
			while (current != 0) {
				++l;
				current = current >>> 8;
			}
			return 1 + l;
		}
	}

	/**
	 * Writes the length on as many bytes as needed. In case the length is
	 * greater than 127 bytes, the encoded length will be expressed on two or
	 * more octets.
	 * 
	 * @param length
	 *            the length on which the length on multiple octets will be
	 *            computed
	 * @throws IOException
	 *             if some IO exception occurs while writing
	 */
	public void writeLength(final int length) throws IOException {
		if (length < 0) {
			throw new NegativeArraySizeException();
		} else if (length <= 127) {
			write(length);
		} else {
			// Compute the number of bytes we need for encoding the length
			int l = 0;
			int current = length;
			while (current != 0) {
				++l;
				current = current >>> 8;
			}

			// Set the bit indicating that length length is encoded over
			// multiple bytes
			l |= 0x80;
			// This octet is 0x80 plus the number of length bytes that follow.
			write(l); // Write the length on the effective needed length
			// Write lengthLength bytes
			l = l & 0x7F; // Get rid of first bit
			while (l != 0) {
				--l;
				// The write(int) cast keeps only the low 8 bits, so no mask is needed here.
				int nextOctet = length >> (l * 8);
				write(nextOctet);
			}
		}
	}

	/**
	 * Utility abstract class to encapsulate the encoding of values
	 */
	abstract static class DERValueEncoder {

		/**
		 * Primitive by default; constructed types must override it so that bit 6 of the tag is
		 * set.
		 */
		boolean isConstructed(final Object element) {
			return false;
		}

		/**
		 * Returns the encoded DER value length. In case of constructed types,
		 * shall compute the length of all the encoded sub-elements.(Like the
		 * number of chars of a String).
		 * 
		 * @param element
		 *            the Object whose length will be computed
		 * @return the length of this element when DER encoded
		 * @throws IOException
		 */
		abstract int getValueLength(final Object element) throws IOException;

		/**
		 * Writes the DER value of the given Object. In case of constructed
		 * types, shall recursively write the values of sub-elements with all
		 * their tags and length fields, but shall not write this element's tag
		 * and length.
		 * 
		 * @param enc
		 *            the DEREncoder to which the DER bytes will be written
		 * @param element
		 *            the Object whose value will be DER-encoded
		 * @throws IOException
		 */
		abstract void writeValue(final DEREncoder enc, final Object element)
				throws IOException;

		/**
		 * Gets the Tag class, number and explicit flag for an Object. This is
		 * used for abstract types that can correspond to multiple Tags that are
		 * known at runtime.
		 * 
		 * @param Object
		 *            the Object whose Tag will be retrieved
		 * @return the TagValue of the given Object
		 */
		abstract ASN1TagValue getTag(final Object Object) throws IOException;
	}
}
