/*
 * Gathers what is needed to verify a signature into an ASN.1 SEQUENCE tagged APPLICATION 8: the
 * key type, the key size, the key's attributes, the signature parameters and the signature bytes.
 * The constructor reads the type and attributes from a Key, copies the attribute list and sorts
 * the copy by attribute id. Sorting the copy leaves the key's own list in its original order.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.attribute.Attribute;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;

import java.util.ArrayList;
import java.util.List;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 8)
public class UUIDVerificationParameters extends ASN1Encodable {

	private Long keyType;

	private Integer keySize;

	private List<Attribute> keyAttributes;

	private CryptoOperationParameters signatureParams;

	private byte[] signature;

	@SuppressWarnings("unused")
	private UUIDVerificationParameters() {

	}

	public UUIDVerificationParameters(final Key key, final Integer keySize, final CryptoOperationParameters signatureParams, final byte[] signature) {
		super();
		this.keyType = Long.valueOf(key.getKeyType());
		// The size is taken from the argument, not from key.getKeySize(), so the caller must make
		// the two agree.
		this.keySize = keySize;
		// The copy is shallow: the new list is separate from the key's list, but both share the
		// same Attribute objects.
		this.keyAttributes = new ArrayList<Attribute>(key.getKeyAttributes());
		// For example, RSA attributes added as modulus then exponent end up ordered by their
		// numeric ids, whatever order they were added in.
		KeyUtils.orderKeyAttributes(this.keyAttributes);
		this.signatureParams = signatureParams;
		this.signature = signature;
	}

	public Long getKeyType() {
		return keyType;
	}

	public Integer getKeySize() {
		return keySize;
	}

	public List<Attribute> getKeyAttributes() {
		return keyAttributes;
	}

	public CryptoOperationParameters getSignatureParams() {
		return signatureParams;
	}

	public byte[] getSignature() {
		return signature;
	}
}
