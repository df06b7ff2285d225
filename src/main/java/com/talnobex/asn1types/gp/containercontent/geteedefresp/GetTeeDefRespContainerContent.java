/*
 * Represents a response as a two-element ASN.1 sequence: a Long type at position 0, then a
 * GetTeeDefRespCmdRespPayload at position 1. It has no declared constructor, so instances start
 * with both fields null and are filled through chainable setters.
 */
package com.talnobex.asn1types.gp.containercontent.geteedefresp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cmdresppayload.getteedefresp.GetTeeDefRespCmdRespPayload;

@ASN1Sequence
public class GetTeeDefRespContainerContent extends ASN1Encodable {

	@Position(0)
	private Long type;

	@Position(1)
	private GetTeeDefRespCmdRespPayload responsePayload;

	public Long getType() {
		return type;
	}

	/**
	 * Returns this so calls can chain, as in new
	 * GetTeeDefRespContainerContent().setType(1L).setResponsePayload(p).
	 */
	public GetTeeDefRespContainerContent setType(Long type) {
		this.type = type;
		return this;
	}

	public GetTeeDefRespCmdRespPayload getResponsePayload() {
		return responsePayload;
	}

	/**
	 * The parameter is named responseContent but is stored in responsePayload.
	 */
	public GetTeeDefRespContainerContent setResponsePayload(GetTeeDefRespCmdRespPayload responseContent) {
		this.responsePayload = responseContent;
		return this;
	}

}
