/*
 * Wraps one packed integer version, tagged PRIVATE 0x20, and derives the major number from its
 * upper 16 bits and the minor number from its lower 16 bits. The derived numbers and the
 * "major.minor" text are computed on first request, cached in transient fields that are not
 * encoded, and may be overridden by the setters. For example, an encodedVersion of 0x00020005
 * gives major 2, minor 5 and the text "2.5".
 */
package com.talnobex.asn1types.gp.trustedapplication;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.ASN1Type;

@ASN1Tag(_class = ASN1Class.PRIVATE, value = 0x20)
@ASN1Type
public class Version extends ASN1Encodable {

	@ASN1Transient
	private String humanReadableVersion;

	@ASN1Transient
	private Integer majorVersion;

	@ASN1Transient
	private Integer minorVersion;

	private Integer encodedVersion;

	public Version(final int encodedVersion) {
		super();
		this.encodedVersion = Integer.valueOf(encodedVersion);
	}

	@SuppressWarnings("unused")
	private Version() {

	}

	public Integer getEncodedVersion() {
		return encodedVersion;
	}

	public Integer getMajorVersion() {
		if (majorVersion == null) {
			// The unsigned shift keeps the result within 0 to 65535 even when the packed value is
			// negative.
			majorVersion = Integer.valueOf(encodedVersion.intValue() >>> 16);
		}
		return majorVersion;
	}

	/**
	 * Setting a number replaces the cached value, but a text already cached by toString is not
	 * rebuilt, so call the setters before toString.
	 */
	public void setMajorVersion(final Integer majorVersion) {
		this.majorVersion = majorVersion;
	}

	public Integer getMinorVersion() {
		if (minorVersion == null) {
			minorVersion = Integer.valueOf(encodedVersion.intValue() & 0xffff);
		}
		return minorVersion;
	}

	public void setMinorVersion(final Integer minorVersion) {
		this.minorVersion = minorVersion;
	}

	@Override
	public String toString() {
		if (humanReadableVersion == null) {
			humanReadableVersion = getMajorVersion().toString() + "." + getMinorVersion().toString();
		}
		return humanReadableVersion;
	}
}
