/*
 * Decodes BER from an input stream into Java values, guided by the requested Java type and by
 * ASN.1 annotations on classes and fields. getTagOptional parses the next element header and
 * caches its tag, length and constructed flag until openContent or closeContent clears them, so
 * the header can be peeked many times without rereading. openContent pushes a frame that bounds
 * the element's content, and closeContent skips any unread bytes and pops the frame. Every read is
 * checked against the innermost frame, so a nested element cannot run past its parent. readObject
 * picks a declared type, a CHOICE or tag-driven untyped decoding, and the sequence, single-field
 * and list decoders call back into it recursively. Only definite lengths that fit a non-negative
 * int are accepted.
 */
package com.velvefen.pcd.util.asn1;

import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class BERDecoder {
	private static final Logger LOG = Logger.getLogger(BERDecoder.class
			.getName());

	/**
	 * One opened element: where its content starts in the stream, how many content bytes it
	 * declared, and the frame that encloses it.
	 */
	private static class BERContent {
		BERContent parent;
		long startOffset;
		int length;
	}

	private InputStream in;
	/**
	 * Innermost opened frame; null at top level, where reads are bounded only by the end of the
	 * stream.
	 */
	private BERContent currentContent;

	/**
	 * Bytes consumed from the stream since construction; every frame bound and every exception
	 * offset is measured against it.
	 */
	private long currentOffset;

	/**
	 * Header of the next element, already parsed but not yet opened; null means the next
	 * getTagOptional reads fresh header bytes.
	 */
	private ASN1TagValue currentTag;
	/**
	 * Together with currentConstructed, meaningful only while currentTag is non-null.
	 */
	private int currentLength;
	private boolean currentConstructed;

	public BERDecoder(InputStream in) {
		this.in = in;
	}

	public long getCurrentOffset() {
		return currentOffset;
	}

	/**
	 * Returns -1 at the end of the current frame, or at stream end at top level. Inside a frame an
	 * early stream end is an error, because the frame promised more bytes. Example: a frame
	 * starting at 10 with length 3 and currentOffset 13 gives 13-10>=3, so it returns -1 without
	 * touching the stream.
	 */
	public int readByteOptional() throws IOException {
		if (currentContent != null && currentOffset
				- currentContent.startOffset >= currentContent.length) {
			return -1;
		}
		int ret = in.read();
		if (ret < 0 && currentContent != null) {
			throw new BERDecodingException(this, "Truncated input");
		}
		currentOffset++;
		return ret;
	}

	/**
	 * Turns both end conditions into an error, for places where a byte is mandatory, such as
	 * long-form tag and length octets.
	 */
	public int readByte() throws IOException {
		final int ret = readByteOptional();
		if (ret < 0) {
			throw new BERDecodingException(this, "Truncated input");
		}
		return ret;
	}

	/**
	 * Loops because InputStream.skip may skip fewer bytes than asked; a zero return is treated as
	 * truncation. An n of zero or less does nothing.
	 */
	private void skip(long n) throws IOException {
		while (n > 0) {
			long ret = in.skip(n);
			if (ret == 0) {
				throw new BERDecodingException(this, String.format(
						"Truncated input while trying to skip %d bytes", n));
			}
			n -= ret;
			currentOffset += ret;
		}
	}

	/**
	 * The first check rejects a bad array range. The second rejects, before any byte is read, a
	 * read that would cross the frame end: a frame of length 5 with 3 bytes consumed allows at
	 * most 2. The loop is needed because read may return fewer bytes than requested.
	 */
	private void readBytes(byte[] data, int offset, int length)
			throws IOException {
		if (length < 0 || offset > data.length - length) {
			throw new ArrayIndexOutOfBoundsException();
		}
		if (currentContent != null && currentOffset
				- currentContent.startOffset > currentContent.length - length) {
			throw new BERDecodingException(this, "Truncated input");
		}
		while (length != 0) {
			int r = in.read(data, offset, length);
			if (r < 0) {
				throw new BERDecodingException(this, "Truncated input");
			}
			offset += r;
			length -= r;
			currentOffset += r;
		}
	}

	void readBytes(byte[] data) throws IOException {
		readBytes(data, 0, data.length);
	}

	/**
	 * Lengths above 8192 are read in 8192-byte chunks into a growing buffer. Memory therefore
	 * grows with the bytes actually delivered rather than with the declared length, and a
	 * truncated input fails before a full-size array is allocated.
	 */
	private byte[] readContentBytes(int length) throws IOException {
		final int chunkSize = 8192;
		if (length <= chunkSize) {
			byte[] data = new byte[length];
			readBytes(data, 0, length);
			return data;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
		byte[] buffer = new byte[chunkSize];
		int remaining = length;
		while (remaining > 0) {
			int n = Math.min(remaining, chunkSize);
			readBytes(buffer, 0, n);
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	/**
	 * Parses the identifier and length octets of the next element and caches them; later calls
	 * return the cached tag without reading. Returns null at the end of the current frame, or at
	 * stream end at top level. The top two bits give the class, bit 0x20 the constructed flag and
	 * the low five bits the tag number. Example: 0xA1 is CONTEXT, constructed, number 1.
	 */
	public ASN1TagValue getTagOptional() throws IOException {
		if (currentTag != null) {
			return currentTag;
		}
		int t = readByteOptional();
		if (t < 0) {
			return null;
		}
		ASN1Class tc;
		switch (t & 0xc0) {
		case 0x00:
			tc = ASN1Class.UNIVERSAL;
			break;
		case 0x40:
			tc = ASN1Class.APPLICATION;
			break;
		case 0x80:
			tc = ASN1Class.CONTEXT;
			break;
		case 0xc0:
			tc = ASN1Class.PRIVATE;
			break;
		default:
			throw new AssertionError();
		}
		currentConstructed = 0 != (t & 0x20);
		int tagNumber = t & 0x1f;
		// In long form each following byte adds 7 bits, and a set high bit means more bytes
		// follow. The check before each shift refuses a value whose top seven bits are already in
		// use, since shifting would lose them or go negative. Example: 0x1F 0x81 0x00 gives
		// (1<<7)|0 = 128.
		if (tagNumber == 31) { // long form
			tagNumber = 0;
			int lg;
			do {
				if (0 != (tagNumber & 0x7f000000)) {
					throw new BERDecodingException(this,
							"Tag number overflows a 32-bit signed int");
				}
				tagNumber <<= 7;
				lg = readByte();
				tagNumber |= lg & 0x7f;
			} while (0 != (lg & 0x80));
		}
		currentTag = new ASN1TagValue(tc, tagNumber, false);
		int length = readByte();
		// Short form: a clear high bit means the byte itself is the length, 0 to 127. Long form:
		// the low seven bits count the big-endian length octets that follow, and 0x80 alone, the
		// indefinite form, is rejected. Example: 0x82 0x01 0x00 gives 256. The 0x7f800000 check
		// before each 8-bit shift keeps the result a non-negative int.
		if (0 == (length & 0x80)) {
			currentLength = length;
		} else {
			int octets = length & 0x7f;
			if (octets == 0) {
				throw new BERDecodingException(this,
						"Indefinite length form is not supported");
			}
			length = 0;
			while (octets != 0) {
				if (0 != (length & 0x7f800000)) {
					throw new BERDecodingException(this,
							"Length overflows a 32-bit signed int");
				}
				length <<= 8;
				length |= readByte();
				--octets;
			}
			currentLength = length;
		}
		// Measured from the offset just after the header, the declared length must fit in what
		// remains of the enclosing frame.
		if (currentContent != null && currentOffset
				- currentContent.startOffset > currentContent.length
				- currentLength) {
			throw new BERDecodingException(
					this,
					String.format("At offset %d, length %d overflows "
							+ "current content (start offset=%d, length=%d)",
							currentOffset, currentLength,
							currentContent.startOffset, currentContent.length));
		}
		return currentTag;
	}

	/**
	 * Valid only between parsing a header and openContent or closeContent, which clear the cached
	 * tag.
	 */
	public int getLength() {
		if (currentTag == null) {
			throw new IllegalStateException(
					"DERDecoder.getLength called before getTag");
		}
		return currentLength;
	}

	boolean isConstructed() throws IOException {
		if (currentTag == null) {
			throw new IllegalStateException(
					"DERDecoder.isConstructed called before getTag");
		}
		return currentConstructed;
	}

	/**
	 * The frame starts right after the header and uses the cached length. Clearing currentTag
	 * makes the next getTagOptional read the first child's header instead of returning this
	 * element again.
	 */
	void openContent() throws IOException {
		if (currentTag == null) {
			throw new IllegalStateException(
					"DERDecoder.openContent called before getTag");
		}
		BERContent content = new BERContent();
		content.parent = currentContent;
		content.startOffset = currentOffset;
		content.length = currentLength;
		currentContent = content;
		currentTag = null;
	}

	/**
	 * Skips whatever the caller left unread, including a child header that was only peeked, so the
	 * stream lands exactly at the frame end. The parent frame is then restored.
	 */
	void closeContent() throws IOException {
		if (currentContent == null) {
			throw new IllegalStateException(
					"DERDecoder.closeContent called at top-level");
		}
		skip(currentContent.startOffset + currentContent.length - currentOffset);
		currentContent = currentContent.parent;
		currentTag = null;
	}

	/**
	 * At top level this never reports end, so the sequence loops only stop inside an opened frame.
	 */
	boolean eof() {
		if (currentContent == null) {
			return false;
		} else {
			return currentOffset
					- currentContent.startOffset >= currentContent.length;
		}
	}

	/**
	 * Reads primitive content as a big-endian two's-complement integer, for example 0x00 0xFF as
	 * 255 and 0xFF as -1. Zero-length content makes the BigInteger constructor throw
	 * NumberFormatException.
	 */
	private static BigInteger readBERAsBigInteger(BERDecoder decoder)
			throws IOException {
		if (decoder.isConstructed()) {
			throw new BERDecodingException(decoder,
					"Constructed octet strings are not supported");
		}
		int valueLength = decoder.getLength();
		decoder.openContent();
		byte[] content = decoder.readContentBytes(valueLength);
		decoder.closeContent();
		return new BigInteger(content);
	}

	private static int readBERAsInt(BERDecoder decoder) throws IOException {
		final BigInteger i = readBERAsBigInteger(decoder);
		// bitLength leaves out the sign bit, so below 32 means the value fits an int. 2^31 has
		// bitLength 32 and is rejected; -2^31 has bitLength 31 and is accepted.
		if (i.bitLength() >= Integer.SIZE) {
			throw new BERDecodingException(decoder, String.format(
					"Integer cannot be represented with 32 bits: %s", i));
		}
		return i.intValue();
	}

	/**
	 * Narrows to short, byte or char ranges; for char the range is 0 to 65535, so negative values
	 * fail here.
	 */
	private static int readBERAsIntInRange(BERDecoder decoder, int min, int max)
			throws IOException {
		final int i = readBERAsInt(decoder);
		if (i < min || i > max) {
			throw new BERDecodingException(decoder, String.format(
					"Integer out of range [%d, %d]: %d", min, max, i));
		}
		return i;
	}

	private static long readBERAsLong(BERDecoder decoder) throws IOException {
		final BigInteger i = readBERAsBigInteger(decoder);
		if (i.bitLength() >= Long.SIZE) {
			throw new BERDecodingException(decoder, String.format(
					"Long cannot be represented with 64 bits: %s", i));
		}
		return i.longValue();
	}

	/**
	 * Decodes a single-field wrapper class. It creates an instance with the no-arg constructor,
	 * made accessible, and decodes the current element into the single field using that field's
	 * tag and generic type. No frame is opened here, because readObjectContent consumes the whole
	 * element. A null result leaves the field at its default, and reflection failures are wrapped
	 * in RuntimeException.
	 */
	private static <T> T decodeBERType(BERDecoder decoder, Class<T> klass)
			throws IOException {
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Decoding ASN.1 sequence as " + klass.getName());
		}
		try {
			if (LOG.isLoggable(Level.FINEST)) {
				LOG.finest("looking for " + klass.getName()
						+ " default constructor");
			}
			Constructor<T> constructor;
			try {
				constructor = klass.getDeclaredConstructor();
			} catch (NoSuchMethodException e) {
				throw new BERDecodingException(decoder, "Class "
						+ klass.getName() + " must have a no-args constructor",
						e);
			}
			constructor.setAccessible(true);
			T object = constructor.newInstance();
			Field field = ASN1Object.getSingleField(object.getClass());
			Type fieldType = field.getGenericType();
			Object fieldValue = decoder.readObjectContent(
					ASN1TagValue.fromElement(field), fieldType);
			if (fieldValue != null) {
				field.set(object, fieldValue);
			}
			return object;
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Serves SEQUENCE and SET alike. Fields are read in the order allASN1Fields returns them, each
	 * matched against the next element. An optional field that does not match stays at its default
	 * and the element stays cached for the next field. closeContent in finally pops the frame and
	 * skips any trailing elements.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T decodeBERSequence(BERDecoder decoder, Class<T> klass)
			throws IOException {
		if (!decoder.isConstructed()) {
			throw new BERDecodingException(decoder, "SEQUENCE not constructed");
		}
		T object = null;
		try {
			decoder.openContent();
			Constructor<T> constructor = klass.getDeclaredConstructor();
			constructor.setAccessible(true);
			object = constructor.newInstance();
			for (Field field : ASN1Object.allASN1Fields(klass)) {
				Type fieldType = field.getGenericType();
				boolean optional = field.getAnnotation(ASN1Optional.class) != null;
				ASN1TagValue expectedTag = ASN1TagValue.fromElement(field);
				// An Object-typed field with a definer gets its concrete type from a definer built
				// around the partly filled object. The definer can therefore look only at fields
				// set in earlier iterations. A null answer keeps Object, which falls through to
				// tag-driven decoding.
				if (fieldType == Object.class) {
					ASN1DefinedBy definedBy = field
							.getAnnotation(ASN1DefinedBy.class);
					if (definedBy != null) {
						Constructor<? extends ASN1Definer> definercons = definedBy
								.value().getDeclaredConstructor(klass);
						definercons.setAccessible(true);
						ASN1Definer definer = definercons.newInstance(object);
						Type definedFieldType = definer.getFieldType(field);
						if (definedFieldType != null) {
							fieldType = definedFieldType;
						}
					}
				}
				Object fieldObj = decoder.readObject(expectedTag, optional,
						fieldType);
				if (fieldObj != null) {
					field.set(object, fieldObj);
				}
			}
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (SecurityException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} finally {
			decoder.closeContent();
		}
		return object;
	}

	/**
	 * Reads children until the frame is exhausted, each with no expected tag, so the element type
	 * alone decides how each is read. Empty content yields an empty list, and a primitive element
	 * is rejected.
	 */
	private static List<Object> decoderBERSequenceOf(BERDecoder decoder,
			Type elementType) throws IOException {
		ArrayList<Object> list = new ArrayList<Object>();
		if (decoder.isConstructed()) {
			decoder.openContent();
			while (!decoder.eof()) {
				list.add(decoder.readObject(null, false, elementType));
			}
			decoder.closeContent();
		} else {
			throw new BERDecodingException(decoder, "SEQUENCE not constructed");
		}
		return list;
	}

	/**
	 * Entry point: the expected tag is derived from the type, and the result is cast back to it.
	 */
	public <T> T readObject(Class<T> type) throws IOException {
		return type.cast(readObject(null, false, type));
	}

	/**
	 * Returns null for types that are neither a class nor a parameterized type, such as type
	 * variables or wildcards.
	 */
	private static Class<?> getRawClass(Type type) {
		if (type instanceof Class) {
			return ((Class<?>) type);
		} else if (type instanceof ParameterizedType) {
			return ((Class<?>) ((ParameterizedType) type).getRawType());
		}
		return null;
	}

	/**
	 * Maps a Java type to the tag expected on the wire; null, for Object or no type, means any tag
	 * is accepted. A tag annotation on the class wins over its sequence or set annotation. A
	 * single-field class uses its field's tag, or else recurses into the field's type. Unsupported
	 * types throw RuntimeException rather than a decoding error.
	 */
	private static ASN1TagValue getExpectedTag(Type type) {
		if (type == Object.class || type == null) {
			return null;
		} else if (type == Integer.TYPE) {
			return ASN1TagValue.INTEGER;
		} else if (type == Integer.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Long.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Long.TYPE) {
			return ASN1TagValue.INTEGER;
		} else if (type == Short.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Short.TYPE) {
			return ASN1TagValue.INTEGER;
		} else if (type == Byte.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Byte.TYPE) {
			return ASN1TagValue.INTEGER;
		} else if (type == Character.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Character.TYPE) {
			return ASN1TagValue.INTEGER;
		} else if (type == BigInteger.class) {
			return ASN1TagValue.INTEGER;
		} else if (type == Boolean.class) {
			return ASN1TagValue.BOOLEAN;
		} else if (type == ASN1NULL.class) {
			return ASN1TagValue.NULL;
		} else if (type == ASN1Oid.class) {
			return ASN1TagValue.OBJECT_IDENTIFIER;
		} else if (type == byte[].class) {
			return ASN1TagValue.OCTET_STRING;
		} else if (type == ASN1BitString.class) {
			return ASN1TagValue.BIT_STRING;
		} else {
			Class<?> expectedClass = getRawClass(type);
			if (expectedClass != null) {
				ASN1TagValue tagValue = ASN1TagValue
						.fromElement(expectedClass);
				if (tagValue != null) {
					return tagValue;
				}
				if (expectedClass.isAnnotationPresent(ASN1Sequence.class)) {
					return ASN1TagValue.SEQUENCE;
				} else if (expectedClass.isAnnotationPresent(ASN1Set.class)) {
					return ASN1TagValue.SET;
				} else if (expectedClass.isAnnotationPresent(ASN1Type.class)) {
					Field valueField = ASN1Object
							.getSingleField(expectedClass);
					tagValue = ASN1TagValue.fromElement(valueField);
					if (tagValue != null) {
						return tagValue;
					}
					return getExpectedTag(valueField.getGenericType());
				} else if (List.class.isAssignableFrom(expectedClass)) {
					return ASN1TagValue.SEQUENCE;
				}
			}
			throw new RuntimeException(String.format("Unsupported type: %s",
					type));
		}
	}

	private Object readObjectContent(ASN1TagValue expectedTag, Type expectedType)
			throws IOException {
		if (LOG.isLoggable(Level.FINEST)) {
			LOG.finest("Reading content, expected to conform to "
					+ expectedType.toString());
		}
		// An explicit tag wraps a complete inner element, so the wrapper must be constructed. Its
		// content is decoded as a new element whose tag comes from the expected type.
		if (expectedTag != null && expectedTag.explicit) {
			if (!isConstructed()) {
				throw new BERDecodingException(this, "EXPLICIT tag not constructed");
			} else {
				openContent();
				final Object o = readObject(null, false, expectedType);
				closeContent();
				return o;
			}
		} else if (expectedType == Integer.TYPE) {
			return readBERAsInt(this);
		} else if (expectedType == Integer.class) {
			return readBERAsInt(this);
		} else if (expectedType == Long.class) {
			return readBERAsLong(this);
		} else if (expectedType == Long.TYPE) {
			return readBERAsLong(this);
		} else if (expectedType == Short.TYPE || expectedType == Short.class) {
			return (short) readBERAsIntInRange(this, Short.MIN_VALUE, Short.MAX_VALUE);
		} else if (expectedType == Byte.TYPE || expectedType == Byte.class) {
			return (byte) readBERAsIntInRange(this, Byte.MIN_VALUE, Byte.MAX_VALUE);
		} else if (expectedType == Character.TYPE || expectedType == Character.class) {
			return (char) readBERAsIntInRange(this, Character.MIN_VALUE, Character.MAX_VALUE);
		} else if (expectedType == BigInteger.class) {
			return readBERAsBigInteger(this);
		} else if (expectedType == ASN1NULL.class) {
			return ASN1NULL.readBER(this);
		} else if (expectedType == ASN1Oid.class) {
			return ASN1Oid.readBER(this);
		} else if (expectedType == byte[].class) {
			return ASN1OctetString.readBERAsByteArray(this);
		} else if (expectedType == ASN1BitString.class) {
			return ASN1BitString.readBER(this);
		} else if (expectedType == Boolean.class) {
			return readBERasBoolean(this);
		} else {
			Class<?> expectedClass = null;
			if (expectedType instanceof Class) {
				expectedClass = (Class<?>) expectedType;
			} else if (expectedType instanceof ParameterizedType) {
				expectedClass = (Class<?>) ((ParameterizedType) expectedType)
						.getRawType();
			}
			if (expectedClass != null) {
				if (expectedClass.isAnnotationPresent(ASN1Sequence.class)
						|| expectedClass.isAnnotationPresent(ASN1Set.class)) {
					return decodeBERSequence(this, expectedClass);
				} else if (expectedClass.isAnnotationPresent(ASN1Type.class)) {
					return decodeBERType(this, expectedClass);
				} else if (List.class.isAssignableFrom(expectedClass)) {
					// A raw List, or one without type arguments, decodes its elements untyped.
					Type elementType = Object.class;
					if (expectedType instanceof ParameterizedType) {
						Type[] actualTypeArguments = ((ParameterizedType) expectedType)
								.getActualTypeArguments();
						if (actualTypeArguments != null
								&& actualTypeArguments.length != 0) {
							elementType = actualTypeArguments[0];
						}
					}
					return decoderBERSequenceOf(this, elementType);
				}
			}
			throw new RuntimeException(String.format(
					"Unsupported expectedType: %s", expectedType));
		}
	}
	
	/**
	 * readByte returns 0 to 255, so any non-zero octet decodes as true.
	 */
	private Boolean readBERasBoolean(BERDecoder decoder) throws IOException {
		int len = decoder.getLength();
		if (len == 1) {
			decoder.openContent();
			int read = decoder.readByte();
			decoder.closeContent();
			return (read > 0) ? true : false;
		} else {
			throw new BERDecodingException(decoder,
					"a BOOLEAN element must have length 1, but this has length " + len);
		}
	}

	/**
	 * Every declared nested class becomes an alternative, whatever its annotations.
	 */
	private Iterable<Class<?>> getAllOptions(Class<?> choiceClass) {
		return Arrays.asList(choiceClass.getDeclaredClasses());
	}

	/**
	 * Peeks the header first; a null actualTag means the frame or stream has ended. For a CHOICE
	 * type, a failure becomes null only when optional and when nothing past the peeked header was
	 * consumed. When the tags differ and the element is optional, null is returned and the header
	 * stays cached, so the next field is tried against the same element.
	 */
	private Object readObject(ASN1TagValue expectedTag, boolean optional,
			Type expectedType) throws IOException {
		ASN1TagValue actualTag = getTagOptional();
		if (expectedTag == null && expectedType != null) {
			Class<?> expectedClass = getRawClass(expectedType);
			if (expectedClass != null
					&& expectedClass.isAnnotationPresent(ASN1Choice.class)) {
				// Taken after the header was peeked, so candidates that only compare the cached
				// tag leave the offset unchanged.
				final long choiceStart = currentOffset;
				try {
					return readChoice(actualTag, expectedClass);
				} catch (BERDecodingException e) {
					if (optional && currentOffset == choiceStart) {
						return null;
					}
					throw e;
				}
			} else {
				expectedTag = getExpectedTag(expectedType);
			}
		}
		// With no expected tag, universal tags map to generic representations and other classes
		// become ASN1TaggedObject. An unknown universal tag with content is returned as raw bytes,
		// and one with zero length fails.
		if (expectedTag == null && actualTag != null) {
			if (actualTag.getASN1Class() == ASN1Class.UNIVERSAL) {
				if (actualTag.equals(ASN1TagValue.INTEGER)) {
					return readBERAsBigInteger(this);
				} else if (actualTag.equals(ASN1TagValue.NULL)) {
					return ASN1NULL.readBER(this);
				} else if (actualTag.equals(ASN1TagValue.OCTET_STRING)) {
					return ASN1OctetString.readBERAsByteArray(this);
				} else if (actualTag.equals(ASN1TagValue.BIT_STRING)) {
					return ASN1BitString.readBER(this);
				} else if (actualTag.equals(ASN1TagValue.OBJECT_IDENTIFIER)) {
					return ASN1Oid.readBER(this);
				} else if (actualTag.equals(ASN1TagValue.SEQUENCE)
						|| actualTag.equals(ASN1TagValue.SET)) {
					return decoderBERSequenceOf(this, Object.class);
				} else if (actualTag.equals(ASN1TagValue.UTF8_STRING)) {
					return new UTF8String(ASN1OctetString.readBERAsByteArray(this));
				} else if (actualTag.equals(ASN1TagValue.BOOLEAN)) {
					if (getLength() != 1) {
						throw new BERDecodingException(this,"a boolean is supposed to have 1 value octet, not " + getLength());
					} else {
						openContent();
						final int value = readByte();
						closeContent();
						return (value == 0) ? false : true;
					}
				} else if (currentLength > 0) {
					// unknown universal tag: return the raw value octets
					int extraLength = currentLength;
					openContent();
					byte[] extra = readContentBytes(extraLength);
					closeContent();
					return extra;
				} else {
					throw new BERDecodingException(this,
							String.format("Unsupported universal tag: %s",
									actualTag));
				}
			} else if (isConstructed()) {
				return new ASN1TaggedObject(actualTag, decoderBERSequenceOf(
						this, Object.class));
			} else {
				return new ASN1TaggedObject(actualTag,
						ASN1OctetString.readBERAsByteArray(this));
			}
		} else if (expectedTag != null && expectedTag.equals(actualTag)) {
			return readObjectContent(expectedTag, expectedType);
		} else if (optional) {
			return null;
		}
		throw new BERDecodingException(this, String.format(
				"Expected tag %s, found %s while processing type %s",
				expectedTag, actualTag, expectedType.toString()));
	}

	/**
	 * Each alternative is read as optional, so a tag mismatch returns null and the next
	 * alternative is tried against the still-cached header.
	 */
	private Object readChoice(ASN1TagValue actualTag,
			Class<?> expectedClass) throws BERDecodingException {
		// Alternatives are the nested classes of the choice type, tried in the order reflection
		// returns them; the first non-null result wins and failures that consumed no input are
		// ignored.
		for (Class<?> candidate : getAllOptions(expectedClass)) {
			Object readObject;
			final long candidateStart = currentOffset;
			try {
				readObject = readObject(null, true, candidate);
				if (readObject != null)
					return readObject;
			} catch (Exception e) {
				// Once input has been consumed the stream cannot be rewound, so the failure is
				// propagated, and non-decoding exceptions are wrapped with the alternative's name.
				if (currentOffset != candidateStart) {
					if (e instanceof BERDecodingException) {
						throw (BERDecodingException) e;
					}
					throw new BERDecodingException(this, String.format(
							"Failed to decode alternative %s of choice %s",
							candidate, expectedClass), e);
				}
			}
		}
		throw new BERDecodingException(this, String.format(
				"No context0 of choice %s matches the actualTag %s",
				expectedClass, actualTag));
	}
}
