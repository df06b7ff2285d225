/*
 * Holds the highest allowed version as a Long under PRIVATE tag 4, for TokenConstraints. The value
 * is stored as given, with no range or null check.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

/**
 * Constraint for TA max version
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 4)
public class ConstraintMaxVersion extends ASN1Encodable {

    private Long maxVersion;

    /**
     * Used only by the ASN.1 utility when parsing; it leaves the version null.
     */
    @SuppressWarnings("unused")
    private ConstraintMaxVersion() {}

    public ConstraintMaxVersion(Long maxVersion) {
        this.maxVersion = maxVersion;
    }

    public Long getMaxVersion() {
        return maxVersion;
    }
}
