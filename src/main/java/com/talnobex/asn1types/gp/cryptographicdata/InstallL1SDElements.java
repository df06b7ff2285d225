/*
 * Represents an ASN.1 sequence whose only field is a StoredDataObject.
 * CryptographicData.getInstallL1SDElements produces it by BER-decoding keyMaterial.
 */
package com.talnobex.asn1types.gp.cryptographicdata;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.talnobex.asn1types.gp.storeddataobject.StoredDataObject;

@ASN1Sequence
public class InstallL1SDElements extends ASN1Encodable {

	private StoredDataObject publicKeyObject;

	public StoredDataObject getPublicKeyObject() {
		return publicKeyObject;
	}

	public void setPublicKeyObject(StoredDataObject publicKeyObject) {
		this.publicKeyObject = publicKeyObject;
	}

}
