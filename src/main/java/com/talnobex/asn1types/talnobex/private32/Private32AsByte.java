package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

/**
 * Raw bytes under private tag 32, kept as they are so that they re-encode unchanged.
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 32)
public class Private32AsByte extends ASN1Encodable {

    private byte[] value;

    private Private32AsByte() {
        // ASN1 constructor
    }

    /**
     * Keeps the caller's array itself, so later changes to it show in getValue and in the
     * encoding.
     */
    public Private32AsByte(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value;
    }
}
