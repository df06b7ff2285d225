/*
 * Represents a DSA public key as a list of TEE attributes, one per component. Each attribute pairs
 * an attribute id with the component's big-endian two's-complement bytes. The key size is the bit
 * length of the prime and is marked transient. Through the Key interface,
 * UUIDVerificationParameters copies this key's type and attributes.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.gp.attribute.Attribute;
import com.talnobex.asn1types.gp.constants.ObjectOperationAttributes;
import com.talnobex.asn1types.gp.constants.ObjectTypes;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * DSA public key
 */
@ASN1Type
public class DSAPublicKey extends ASN1Encodable implements Key {

	@ASN1Transient
	private final int keySize;

	private final List<Attribute> keyAttributes;

	public DSAPublicKey(final BigInteger prime, final BigInteger subprime, final BigInteger base, final BigInteger publicValue) {
		super();
		// For example, a prime whose highest set bit is bit 2047 gives a key size of 2048.
		this.keySize = prime.bitLength();
		this.keyAttributes = new ArrayList<Attribute>(4);
		// Attributes are added in the order public value, prime, subprime, base, and they are not
		// sorted here. BigInteger.toByteArray adds a leading zero byte when the top bit is set, so
		// 255 becomes {0x00, 0xFF}.
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_DSA_PUBLIC_VALUE.getValue()), publicValue.toByteArray()));
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_DSA_PRIME.getValue()), prime.toByteArray()));
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_DSA_SUBPRIME.getValue()), subprime.toByteArray()));
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_DSA_BASE.getValue()), base.toByteArray()));
	}

	/**
	 * Appends to the mandatory four attributes; null is ignored, duplicate ids are not checked,
	 * and each call appends again.
	 */
	public void setOptionalAttributes(final List<Attribute> keyAttributes) {
		if (keyAttributes != null) {
			this.keyAttributes.addAll(keyAttributes);
		}
	}

	@Override
	public List<Attribute> getKeyAttributes() {
		// Returns the internal list itself, so a caller's changes alter this key.
		return keyAttributes;
	}

	@Override
	public long getKeyType() {
		return getObjectType().getValue();
	}

	@Override
	public ObjectTypes getObjectType() {
		return ObjectTypes.TEE_TYPE_DSA_PUBLIC_KEY;
	}

	@Override
	public int getKeySize() {
		return keySize;
	}
}
