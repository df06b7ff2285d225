/*
 * Represents a command request as a two-element ASN.1 sequence: an Integer containerType at
 * position 0, then a StoreDataCmdsCmdReqPayload at position 1. The public constructor sets both
 * fields together, and the setters can replace them one at a time.
 */
package com.talnobex.asn1types.gp.containercontent.personalization.storedatacmdscontainercontent;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cmdreqpayload.personalization.StoreDataCmdsCmdReqPayload;

@ASN1Sequence
public class StoreDataCmdsContainerContent extends ASN1Encodable {
	/**
	 * Stores both arguments as given with no null checks, so a null passed here stays null in the
	 * sequence.
	 */
	public StoreDataCmdsContainerContent(Integer containerType, StoreDataCmdsCmdReqPayload cmdReqPayload) {
		super();
		this.containerType = containerType;
		this.cmdReqPayload = cmdReqPayload;
	}

	/**
	 * Leaves containerType and cmdReqPayload null; only code inside the class or reflection can
	 * call it.
	 */
	private StoreDataCmdsContainerContent() {
	}

	@Position(0)
	private Integer containerType;

	@Position(1)
	private StoreDataCmdsCmdReqPayload cmdReqPayload;

	public Integer getContainerType() {
		return containerType;
	}

	public void setContainerType(Integer containerType) {
		this.containerType = containerType;
	}

	public StoreDataCmdsCmdReqPayload getCmdReqPayload() {
		return cmdReqPayload;
	}

	public void setCmdReqPayload(StoreDataCmdsCmdReqPayload cmdReqPayload) {
		this.cmdReqPayload = cmdReqPayload;
	}

}
