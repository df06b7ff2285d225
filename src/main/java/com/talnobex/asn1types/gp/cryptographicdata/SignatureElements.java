/*
 * Holds the two BigInteger components of a signature, R and S, as an ASN.1 sequence.
 * CryptographicData.getSignatureElements produces it by decoding keyMaterial.
 */
package com.talnobex.asn1types.gp.cryptographicdata;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;

import java.math.BigInteger;

@ASN1Sequence
public class SignatureElements extends ASN1Encodable {
	/**
	 * Leaves both values null; the setters also accept null, so only the two-argument constructor
	 * enforces non-null values.
	 */
	public SignatureElements(){
		
	}
	/**
	 * Checks R before S, so when both are null the exception names signatureR.
	 */
	public SignatureElements(BigInteger signatureR, BigInteger signatureS) {
		super();
		if(signatureR == null){
			throw new IllegalArgumentException("signatureR must not be null");
		}
		
		if(signatureS == null){
			throw new IllegalArgumentException("signatureS must not be null");
		}
		
		this.signatureR = signatureR;
		this.signatureS = signatureS;
	}
	private BigInteger signatureR;
	private BigInteger signatureS;

	public BigInteger getSignatureR() {
		return signatureR;
	}

	public void setSignatureR(BigInteger signatureR) {
		this.signatureR = signatureR;
	}

	public BigInteger getSignatureS() {
		return signatureS;
	}

	public void setSignatureS(BigInteger signatureS) {
		this.signatureS = signatureS;
	}

}
