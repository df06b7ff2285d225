/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 2 that holds an attribute identifier, an optional
 * reference byte array and an optional Value, in the order fixed by the Position annotations. Two
 * attributes are equal when the hex strings from the inherited toHexString match, while the hash
 * uses only the identifier.
 */
package com.talnobex.asn1types.gp.attribute;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 2)
public class Attribute extends ASN1Encodable{

	@Position(0)
	private Long attributId;
	@ASN1Optional
	@Position(1)
	private byte[] reference;
	@ASN1Optional
	@Position(2)
	private Value value;
	
	@SuppressWarnings("unused")
	private Attribute() {
	}
	
	/**
	 * Sets only the identifier and the reference, so value stays null.
	 */
	public Attribute (Long attributId, byte[] reference) {
		this.attributId = attributId;
		this.reference = reference;
	}
	
	@Override
	public int hashCode() {
		// The hash depends on attributId alone; a null identifier adds 0, which gives 31 * 1 + 0 =
		// 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((attributId == null) ? 0 : attributId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Attribute other = (Attribute) obj;
		// Compares the two hex forms ignoring letter case, so the result does not depend on the
		// case toHexString produces.
		if (!this.toHexString().equalsIgnoreCase(other.toHexString()))
			return false;
		return true;
	}
	
	/**
	 * @return the attributId
	 */
	public Long getAttributId() {
		return attributId;
	}

	public byte[] getReference() {
		return reference;
	}

	public Value getValue() {
		return value;
	}
}
