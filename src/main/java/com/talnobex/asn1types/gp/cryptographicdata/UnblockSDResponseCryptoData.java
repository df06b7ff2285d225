/*
 * Represents an unblock response as a five-element ASN.1 sequence: an Integer return code, a UUID,
 * a ConstraintDeviceId, a PrintableString and a list of Attribute entries, in position order 0 to
 * 4. CryptographicData carries it as an optional field. The constructor is private, so outside
 * code cannot create an instance directly, though it can change the fields through the setters.
 */
package com.talnobex.asn1types.gp.cryptographicdata;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.PrintableString;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.attribute.Attribute;
import com.talnobex.asn1types.gp.tokenConstraints.ConstraintDeviceId;

import java.util.List;

@ASN1Sequence
public class UnblockSDResponseCryptoData extends ASN1Encodable {

	/**
	 * Leaves all five fields null; it is reachable only from inside the class or through
	 * reflection.
	 */
	private UnblockSDResponseCryptoData() {
	}

	@Position(0)
	private Integer returnCode;

	@Position(1)
	private UUID sdUUID;

	@Position(2)
	private ConstraintDeviceId suid;

	@Position(3)
	private PrintableString magicBytes;

	@Position(4)
	private List<Attribute> attributes;

	public Integer getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(Integer returnCode) {
		this.returnCode = returnCode;
	}

	public UUID getSdUUID() {
		return sdUUID;
	}

	public void setSdUUID(UUID sdUUID) {
		this.sdUUID = sdUUID;
	}

	public ConstraintDeviceId getSuid() {
		return suid;
	}

	public void setSuid(ConstraintDeviceId suid) {
		this.suid = suid;
	}

	public PrintableString getMagicBytes() {
		return magicBytes;
	}

	public void setMagicBytes(PrintableString magicBytes) {
		this.magicBytes = magicBytes;
	}

	public List<Attribute> getAttributes() {
		return attributes;
	}

	/**
	 * The parameter is named securityDomainParameters but is stored in attributes, and the list
	 * reference is kept as passed.
	 */
	public void setAttributes(List<Attribute> securityDomainParameters) {
		this.attributes = securityDomainParameters;
	}

}
