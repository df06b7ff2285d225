/*
 * Holds one ConstraintTokenParamsDigest as the only element of an ASN.1 SEQUENCE, at position 0,
 * and exposes it through a constructor, a getter and a setter.
 */
package com.talnobex.asn1types.gp.tokenConstraints.personalization;

import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintTokenParamsDigest;

@ASN1Sequence
public class StoreDataCmdsTokenContraints {

	@Position(0)
	private ConstraintTokenParamsDigest paramsDigest;

	/**
	 * The no-argument constructor is private, so shown callers must pass a digest through the
	 * public constructor.
	 */
	@SuppressWarnings("unused")
	private StoreDataCmdsTokenContraints() {

	}

	public StoreDataCmdsTokenContraints(final ConstraintTokenParamsDigest paramsDigest) {
		super();
		this.paramsDigest = paramsDigest;
	}

	public ConstraintTokenParamsDigest getParamsDigest() {
		return paramsDigest;
	}

	public void setParamsDigest(final ConstraintTokenParamsDigest paramsDigest) {
		this.paramsDigest = paramsDigest;
	}

}
