/*
 * Holds an ASN.1 tag as a class plus a number, with an explicit flag read from @ASN1Explicit.
 * fromElement builds one from an annotated field or type, and the UNIVERSAL constants name the
 * built-in types the encoders use.
 */
package com.velvefen.pcd.util.asn1;

import java.lang.reflect.AnnotatedElement;

public final class ASN1TagValue implements Comparable<ASN1TagValue> {
	static final ASN1TagValue INTEGER = UNIVERSAL(2);
	static final ASN1TagValue BIT_STRING = UNIVERSAL(3);
	static final ASN1TagValue OCTET_STRING = UNIVERSAL(4);
	static final ASN1TagValue NULL = UNIVERSAL(5);
	static final ASN1TagValue OBJECT_IDENTIFIER = UNIVERSAL(6);
	
	static final ASN1TagValue SEQUENCE = UNIVERSAL(16);
	static final ASN1TagValue SET = UNIVERSAL(17);
	
	static final ASN1TagValue BOOLEAN = UNIVERSAL(1);
	static final ASN1TagValue UTF8_STRING = UNIVERSAL(12);

	/* package */ ASN1Class _class;
	/* package */ int number;
	/* package */ boolean explicit;
	
	/* package */ ASN1TagValue(ASN1Class _class, int number, boolean explicit) {
		this._class = _class;
		if (number < 0) throw new IllegalArgumentException("ASN1Tag can't accept a negative tag number: " + number);
		// UNIVERSAL numbers are limited to 0..30, the range of the single-byte tag form.
		if (_class.equals(ASN1Class.UNIVERSAL) && number >= 31) throw new IllegalArgumentException("UNIVERSAL tag number can't be >= 31: " + number);
		this.number = number;
		this.explicit = explicit;
	}
	
	static /* package */ ASN1TagValue fromElement(AnnotatedElement obj) {
		// Gives null for a missing element or one without @ASN1Tag, rather than a default tag.
		if (obj == null) return(null);
		ASN1Tag anno = obj.getAnnotation(ASN1Tag.class);
		if (anno == null) return(null);
		ASN1TagValue result = new ASN1TagValue(anno._class(), anno.value(), obj.isAnnotationPresent(ASN1Explicit.class));
		return(result);
	}

	public ASN1Class getASN1Class() {
		return(_class);
	}
	
	public int getNumber() {
		return(number);
	}
	
	@Override
	public boolean equals(Object obj) {
		// Identity is the class and number only; the explicit flag is ignored here, in hashCode
		// and in compareTo.
		if (!(obj instanceof ASN1TagValue)) return(false);
		ASN1TagValue other = (ASN1TagValue)obj;
		return _class.equals(other._class) && (number == other.number);
	}
	
	@Override
	public int hashCode() {
		return _class.hashCode() + number;
	}
	
	@Override
	public int compareTo(ASN1TagValue other) {
		int dc = _class.compareTo(other._class);
		if (dc != 0) return(dc);
		// Tag numbers are never negative, so this difference cannot overflow; ties in class order
		// sort by number.
		return(number - other.number);
	}
	
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append('[');
		// Context tags print as [n]; other classes get their class's string form before the
		// number.
		if (_class != ASN1Class.CONTEXT) {
			b.append(_class);
			b.append(' ');
		}
		b.append(number);
		b.append(']');
		return b.toString();
	}
	
	public String toStringWithExplicit() {
		return toString() + (explicit ? " EXPLICIT" : " IMPLICIT");
	}
	
	/* package */ static final ASN1TagValue UNIVERSAL(int number) {
		return new ASN1TagValue(ASN1Class.UNIVERSAL, number, false);
	}
}
