/*
 * Wraps a raw identifier of at most 16 bytes under APPLICATION tag 3.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

@ASN1Type
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 3)
public class UUID extends ASN1Encodable {

    private byte[] uuid;

    private UUID() {
    }

    /**
     * Accepts 0 to 16 bytes: 16 bytes are stored, 17 throw IllegalArgumentException, and null
     * throws NullPointerException at the length check. The array is stored as given, without a
     * copy.
     */
    public UUID(byte[] uuid) {
	if (uuid.length <= 16)
	    this.uuid = uuid;
	else
	    throw new IllegalArgumentException("UUIDs can't be longer than 16 bytes");
    }

    public byte[] getUuid() {
	return uuid;
    }

}
