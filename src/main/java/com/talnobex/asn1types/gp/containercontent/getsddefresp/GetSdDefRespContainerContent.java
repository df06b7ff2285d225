/*
 * Represents a response as a two-element ASN.1 sequence: an Integer containerType at position 0,
 * then a GetSdDefRespCmdRespPayload at position 1. The implicit public constructor leaves both
 * fields null until the plain void setters fill them.
 */
package com.talnobex.asn1types.gp.containercontent.getsddefresp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cmdresppayload.getsddefresp.GetSdDefRespCmdRespPayload;

@ASN1Sequence
public class GetSdDefRespContainerContent extends ASN1Encodable {

	/**
	 * Typed Integer, whereas the request and TA response classes in this package family use Long
	 * for their first field.
	 */
	@Position(0)
	private Integer containerType;

	@Position(1)
	private GetSdDefRespCmdRespPayload cmdRespPayload;

	public Integer getContainerType() {
		return containerType;
	}

	public void setContainerType(Integer containerType) {
		this.containerType = containerType;
	}

	public GetSdDefRespCmdRespPayload getCmdRespPayload() {
		return cmdRespPayload;
	}

	public void setCmdRespPayload(GetSdDefRespCmdRespPayload cmdRespPayload) {
		this.cmdRespPayload = cmdRespPayload;
	}


}
