/*
 * Holds a signed authorization token: a payload and its signature bytes, encoded as an APPLICATION
 * 22 SEQUENCE.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;

@ASN1Tag(_class = ASN1Class.APPLICATION, value = 22)
@ASN1Sequence
public class AuthorizationToken extends ASN1Encodable {

	private AuthorizationTokenPayload payload;

	/**
	 * DEREncoder encodes byte[] values as OCTET STRINGs; the constructor, getter and setter keep
	 * and return this same array, not a copy.
	 */
	private byte[] signature;

	@SuppressWarnings("unused")
	private AuthorizationToken() {
	}

	public AuthorizationToken(AuthorizationTokenPayload payload, byte[] signature) {
		this.payload = payload;
		this.signature = signature;
	}

	public AuthorizationTokenPayload getPayload() {
		return payload;
	}

	public void setPayload(AuthorizationTokenPayload payload) {
		this.payload = payload;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
