/*
 * Holds a version and a RetrieveSDDefinition command as an ASN.1 SEQUENCE tagged APPLICATION 0,
 * with the version first. It does not extend ASN1Encodable, so ASN1Encodable methods such as
 * toHexString are not available on it.
 */
package com.talnobex.asn1types.gp.cmdreqpayload.getsddef;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.commands.RetrieveSDDefinition;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 0)
public class GetSdDefCmdReqPayload {

	@Position(0)
	private Long version;
	@Position(1)
	private RetrieveSDDefinition command;

	@SuppressWarnings("unused")
	private GetSdDefCmdReqPayload() {
	}

	/**
	 * Stores both values as given, and either one can be replaced later through its setter.
	 */
	public GetSdDefCmdReqPayload(Long version, RetrieveSDDefinition command) {
		this.version = version;
		this.command = command;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public RetrieveSDDefinition getCommand() {
		return command;
	}

	public void setCommand(RetrieveSDDefinition command) {
		this.command = command;
	}
}
