package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

/**
 * Object identifier, encoded as raw bytes.
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 4)
public class ObjectId extends ASN1Encodable {

    /**
     * MAX_LENGTH and TAG_VALUE are not referenced in this class.
     */
    private static final int MAX_LENGTH = 64;

    private static final int TAG_VALUE = 4;

    private byte[] value;

    // CONSTRUCTORS

    private ObjectId() {}

    /**
     * Constructor from a unique string.
     */
    public ObjectId(String text) {
        // Uses the platform default charset, so the same text can give different bytes on
        // different hosts.
        value = text.getBytes();
    }

    /**
     * Constructor from a unique key supplied directly by the user.
     */
    public ObjectId(byte[] value) {
        this.value = value;
    }

    @Override
    public byte[] toByteArray() {
        // A null value throws NullPointerException here.
        if(value.length == 0) {
            // application-class tag 4 with zero length
            return new byte[] {(byte) 68, 0};
        }
        return super.toByteArray();
    }
}
