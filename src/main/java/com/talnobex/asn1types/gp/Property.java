/*
 * Holds a named property whose value is untyped, encoded as an APPLICATION 10 sequence. Each typed
 * getter casts the one stored value, so a caller must use the getter that matches what was passed
 * to setValue. The setters return this so they can be chained.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

import java.math.BigInteger;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 10)
public class Property extends ASN1Encodable {

    private UTF8String name;

    private Object value;

    public UTF8String getName() {
	return name;
    }

    public UTF8String getUTF8Value() {
	return (UTF8String) value;
    }

    public BigInteger getIntegerValue() {
	return (BigInteger) value;
    }

    /**
     * Throws ClassCastException if the value is not a Boolean, and NullPointerException if no
     * value was set.
     */
    public boolean getBooleanValue() {
	return ((Boolean) value).booleanValue();
    }

    public Property setName(UTF8String name) {
	this.name = name;
	return this;
    }

    public Property setValue(Object value) {
	this.value = value;
	return this;
    }

}
