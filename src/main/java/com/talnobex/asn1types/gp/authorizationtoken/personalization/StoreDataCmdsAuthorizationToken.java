/*
 * Pairs a StoreDataCmdsAuthorizationTokenPayload with a signature byte array as an ASN.1 SEQUENCE
 * tagged APPLICATION 22, with the payload at position 0 and the signature at position 1. The
 * signature is stored as given, since nothing here computes or checks it, and either part can be
 * replaced through the setters after construction.
 */
package com.talnobex.asn1types.gp.authorizationtoken.personalization;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.authorizationtokenpayload.personalization.StoreDataCmdsAuthorizationTokenPayload;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 22)
public class StoreDataCmdsAuthorizationToken extends ASN1Encodable {

	@Position(0)
	private StoreDataCmdsAuthorizationTokenPayload payload;
	@Position(1)
	private byte[] signature;

	@SuppressWarnings("unused")
	private StoreDataCmdsAuthorizationToken() {
		super();
	}

	public StoreDataCmdsAuthorizationToken(
			StoreDataCmdsAuthorizationTokenPayload payload, byte[] signature) {
		super();
		this.payload = payload;
		// Stores the caller's array reference itself, so later changes to that array show up in
		// this token.
		this.signature = signature;
	}

	public StoreDataCmdsAuthorizationTokenPayload getPayload() {
		return payload;
	}

	public void setPayload(StoreDataCmdsAuthorizationTokenPayload payload) {
		this.payload = payload;
	}

	public byte[] getSignature() {
		return signature;
	}

	public void setSignature(byte[] signature) {
		this.signature = signature;
	}
}
