package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.velvefen.pcd.util.asn1.universaltags.UTF8String;

/**
 * The authority/Authority_Identifier object is used to identify a Trust Domain
 * Authority or TEE Vendor and contains a human-readable name, the name, and an
 * optional URL, urlInfo.
 * 
 */

@ASN1Type
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 28)
@ASN1Sequence
public class Authority extends ASN1Encodable {

	private UTF8String name;

	/**
	 * When urlInfo is null it is treated as absent and, for an optional field, left out of the
	 * SEQUENCE.
	 */
	@ASN1Optional
	private UTF8String urlInfo;

	@SuppressWarnings("unused")
	private Authority() {
	}

	/**
	 * Leaves urlInfo null, so the encoded SEQUENCE holds only the name.
	 */
	public Authority(String name) {
		this.name = new UTF8String(name);
	}

	public Authority(String name, String urlInfo) {
		this.name = new UTF8String(name);
		this.urlInfo = new UTF8String(urlInfo);
	}

	public static Authority talnobex() {
		return new Authority("T", "T");
	}

	/**
	 * @return the name
	 */
	public UTF8String getName() {
		return name;
	}

	/**
	 * @return the urlInfo
	 */
	public UTF8String getUrlInfo() {
		return urlInfo;
	}

}
