/*
 * Carries a returnCode and a TrustedApplication as an ASN.1 SEQUENCE tagged APPLICATION 1, with
 * the code encoded first. It uses the same tag and layout as the security-domain response type,
 * but it extends ASN1Encodable.
 */
package com.talnobex.asn1types.gp.cmdresppayload.gettadefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.trustedapplication.TrustedApplication;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class GetTaDefRespCmdRespPayload extends ASN1Encodable {

	@Position(0)
	private Long returnCode;
	@Position(1)
	private TrustedApplication trustedApplication;

	/**
	 * Leaves both fields null and is private, so outside code must supply both values through the
	 * public constructor.
	 */
	@SuppressWarnings("unused")
	private GetTaDefRespCmdRespPayload() {
		super();
	}
	
	/**
	 * Stores both values as given, and either one can be replaced later through its setter.
	 */
	public GetTaDefRespCmdRespPayload(Long returnCode, TrustedApplication trustedApplication) {
		super();
		this.returnCode = returnCode;
		this.trustedApplication = trustedApplication;
	}

	public Long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(Long returnCode) {
		this.returnCode = returnCode;
	}

	public TrustedApplication getTrustedApplication() {
		return trustedApplication;
	}

	public void setTrustedApplication(TrustedApplication trustedApplication) {
		this.trustedApplication = trustedApplication;
	}
}
