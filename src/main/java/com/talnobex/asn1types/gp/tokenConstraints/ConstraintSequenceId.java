/*
 * Holds a sequence number as an Integer, encoded as an ASN.1 value under PRIVATE tag 3. The value
 * is stored as given, with no range or null check.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

/**
 * Constraint for SequenceID
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 3)
public class ConstraintSequenceId extends ASN1Encodable {

    private Integer sequenceId;

    /**
     * Used only by the ASN.1 utility when parsing; it leaves sequenceId null.
     */
    @SuppressWarnings("unused")
    private ConstraintSequenceId() {}

    public ConstraintSequenceId(Integer sequenceId) {
        this.sequenceId = sequenceId;
    }

    public Integer getSequenceId() {
        return sequenceId;
    }
}
