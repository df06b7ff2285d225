/*
 * Represents a request as a two-element ASN.1 sequence: a Long type at position 0, followed by a
 * GetSdDefCmdReqPayload at position 1, built on the ASN1Encodable base. The public constructor
 * sets both fields at once, and the setters can replace either one later.
 */
package com.talnobex.asn1types.gp.containercontent.getdddefreq;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cmdreqpayload.getsddef.GetSdDefCmdReqPayload;

@ASN1Sequence
public class GetSdDefReqContainerContent extends ASN1Encodable {
	public GetSdDefReqContainerContent(Long type, GetSdDefCmdReqPayload cmdReqPayload) {
		super();
		this.type = type;
		this.cmdReqPayload = cmdReqPayload;
	}

	/**
	 * Leaves both fields null; because it is private, only code inside the class or reflection can
	 * reach it.
	 */
	private GetSdDefReqContainerContent() {
	}

	@Position(0)
	private Long type;

	@Position(1)
	private GetSdDefCmdReqPayload cmdReqPayload;

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public GetSdDefCmdReqPayload getCmdReqPayload() {
		return cmdReqPayload;
	}

	public void setCmdReqPayload(GetSdDefCmdReqPayload cmdReqPayload) {
		this.cmdReqPayload = cmdReqPayload;
	}

}
