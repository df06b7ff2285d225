/*
 * Represents an ECDSA public key as three TEE attributes: the X coordinate, the Y coordinate and
 * the curve identifier. The key size comes from the curve, not from the coordinates.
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
 * ECDSA public key
 */
@ASN1Type
public class ECDSAPublicKey extends ASN1Encodable implements Key {

	@ASN1Transient
	private final int keySize;

	private final List<Attribute> keyAttributes;

	public ECDSAPublicKey(final BigInteger publicValueX, final BigInteger publicValueY, final TeeEllipticCurve teeEllipticCurve) {
		super();
		// For example, TEE_ECC_CURVE_NIST_P521 gives 521.
		this.keySize = teeEllipticCurve.getKeySize();
		this.keyAttributes = new ArrayList<Attribute>(3);
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_ECC_PUBLIC_VALUE_X.getValue()), publicValueX.toByteArray()));
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_ECC_PUBLIC_VALUE_Y.getValue()), publicValueY.toByteArray()));
		// The curve attribute carries the curve's numeric id as minimal bytes, so P-256 with id 3
		// becomes the single byte 0x03.
		this.keyAttributes.add(new Attribute(Long.valueOf(ObjectOperationAttributes.TEE_ATTR_ECC_CURVE.getValue()), teeEllipticCurve.bytes()));
	}

	@Override
	public List<Attribute> getKeyAttributes() {
		// Returns the internal list itself. Unlike the DSA key, this class has no method for
		// adding optional attributes.
		return keyAttributes;
	}

	@Override
	public long getKeyType() {
		return getObjectType().getValue();
	}

	@Override
	public ObjectTypes getObjectType() {
		return ObjectTypes.TEE_TYPE_ECDSA_PUBLIC_KEY;
	}

	@Override
	public int getKeySize() {
		return keySize;
	}
}
