/*
 * Represents a response as a two-element ASN.1 sequence: a Long type at position 0, then a
 * GetTaDefRespCmdRespPayload at position 1. The public constructor sets both fields, and the void
 * setters can overwrite either one afterward.
 */
package com.talnobex.asn1types.gp.containercontent.gettadefresp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cmdresppayload.gettadefresp.GetTaDefRespCmdRespPayload;

@ASN1Sequence
public class GetTaDefRespContainerContent extends ASN1Encodable {
	public GetTaDefRespContainerContent(Long type, GetTaDefRespCmdRespPayload cmdRespPayload) {
		super();
		this.type = type;
		this.cmdRespPayload = cmdRespPayload;
	}

	/**
	 * Creates an empty instance with null fields, callable only from within the class or through
	 * reflection.
	 */
	private GetTaDefRespContainerContent() {
	}

	@Position(0)
	private Long type;

	@Position(1)
	private GetTaDefRespCmdRespPayload cmdRespPayload;

	public Long getType() {
		return type;
	}

	public void setType(Long type) {
		this.type = type;
	}

	public GetTaDefRespCmdRespPayload getCmdRespPayload() {
		return cmdRespPayload;
	}

	public void setCmdRespPayload(GetTaDefRespCmdRespPayload cmdRespPayload) {
		this.cmdRespPayload = cmdRespPayload;
	}

}
