/*
 * Carries a returnCode followed by a GetSdDefCmdRespSecurityDomain as an ASN.1 SEQUENCE tagged
 * APPLICATION 1. Unlike the ASN1Encodable types, it extends nothing, so it offers only its getters
 * and setters.
 */
package com.talnobex.asn1types.gp.cmdresppayload.getsddefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp.GetSdDefCmdRespSecurityDomain;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class GetSdDefRespCmdRespPayload {

	@Position(0)
	private Long returnCode;

	@Position(1)
	private GetSdDefCmdRespSecurityDomain getSdDefCmdRespSecurityDomain;

	/**
	 * This is the only constructor, and it is private and sets nothing. Outside code therefore
	 * cannot create an instance with new, and fields get values only through the setters once an
	 * instance exists.
	 */
	private GetSdDefRespCmdRespPayload() {
	}
	
	public Long getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(Long returnCode) {
		this.returnCode = returnCode;
	}

	public GetSdDefCmdRespSecurityDomain getGetSdDefCmdRespSecurityDomain() {
		return getSdDefCmdRespSecurityDomain;
	}

	public void setGetSdDefCmdRespSecurityDomain(GetSdDefCmdRespSecurityDomain getSdDefCmdRespSecurityDomain) {
		this.getSdDefCmdRespSecurityDomain = getSdDefCmdRespSecurityDomain;
	}
}
