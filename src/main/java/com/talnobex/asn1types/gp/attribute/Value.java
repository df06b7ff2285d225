package com.talnobex.asn1types.gp.attribute;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;

/**
 * A TEE value attribute: the pair of integers a and b.
 */
@ASN1Sequence
public class Value extends ASN1Encodable {

	/**
	 * Position fixes the encoding order: a first, then b.
	 */
	@Position(0)
	private Long a;
	@Position(1)
	private Long b;

	@SuppressWarnings("unused")
	private Value() {
	}

	public Long getA() {
		return a;
	}

	public Long getB() {
		return b;
	}
}
