/*
 * Represents an RSA public key as two TEE attributes, the modulus and then the public exponent.
 * The key size is taken from the modulus.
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
 * RSA public key
 */
@ASN1Type
public class RSAPublicKey extends ASN1Encodable implements Key {

	@ASN1Transient
	private final int keySize;

	private final List<Attribute> keyAttributes;

	public RSAPublicKey(final BigInteger modulus, final BigInteger publicExponent) {
		super();
		// For example, a 2048-bit modulus gives 2048, while toByteArray yields 257 bytes for it
		// because a zero sign byte is prepended.
		this.keySize = modulus.bitLength();
		this.keyAttributes = new ArrayList<Attribute>(2);
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_RSA_MODULUS.getValue()), modulus.toByteArray()));
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_RSA_PUBLIC_EXPONENT.getValue()), publicExponent.toByteArray()));
	}

	@Override
	public List<Attribute> getKeyAttributes() {
		// Returns the internal list itself, so changes made by a caller alter this key.
		return keyAttributes;
	}

	@Override
	public long getKeyType() {
		return getObjectType().getValue();
	}

	@Override
	public int getKeySize() {
		return keySize;
	}

	@Override
	public ObjectTypes getObjectType() {
		return ObjectTypes.TEE_TYPE_RSA_PUBLIC_KEY;
	}
}
