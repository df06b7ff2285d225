/*
 * Models a trusted application record as an ASN.1 SEQUENCE tagged APPLICATION 20. Its five
 * elements are ordered by their Position values: the application's UUID, the UUID of its parent
 * SD, its lifecycle state, a printable version text and a Version holding the packed numeric
 * version. The public constructor sets all five at once, and each setter replaces one of them
 * independently.
 */
package com.talnobex.asn1types.gp.trustedapplication;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.velvefen.pcd.util.asn1.universaltags.PrintableString;
import com.talnobex.asn1types.gp.TALifecycleState;
import com.talnobex.asn1types.gp.UUID;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 20)
public class TrustedApplication extends ASN1Encodable {

	@Position(0)
	private UUID id;

	@Position(1)
	private UUID parentSD;

	@Position(2)
	private TALifecycleState taState;

	/**
	 * The printable text and the packed Version below are stored separately, and no code here
	 * keeps them in agreement, so a caller changing one must also change the other if both should
	 * describe the same release.
	 */
	@Position(3)
	private PrintableString version;

	@Position(4)
	private Version encodedVersion;

	@SuppressWarnings("unused")
	private TrustedApplication() {

	}

	public TrustedApplication(final UUID id, final UUID parentSD, final TALifecycleState taState, final PrintableString version, final Version encodedVersion) {
		super();
		this.id= id;
		this.parentSD = parentSD;
		this.taState = taState;
		this.version = version;
		this.encodedVersion = encodedVersion;
	}

	public UUID getId() {
		return id;
	}

	public void setId(final UUID id) {
		this.id = id;
	}

	public UUID getParentSD() {
		return parentSD;
	}

	public void setParentSD(final UUID parentSD) {
		this.parentSD = parentSD;
	}

	public TALifecycleState getTaState() {
		return taState;
	}

	public void setTaState(final TALifecycleState taState) {
		this.taState = taState;
	}

	public PrintableString getVersion() {
		return version;
	}

	public void setVersion(final PrintableString version) {
		this.version = version;
	}

	public Version getEncodedVersion() {
		return encodedVersion;
	}

	public void setEncodedVersion(final Version encodedVersion) {
		this.encodedVersion = encodedVersion;
	}

}
