/*
 * Holds the lowest allowed version as a Long under PRIVATE tag 3, for TokenConstraints. The value
 * is stored as given, with no range or null check.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

/**
 * Constraint for TA min version
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 3)
public class ConstraintMinVersion extends ASN1Encodable {

    private Long version;

    /**
     * Used only by the ASN.1 utility when parsing; it leaves the version null.
     */
    @SuppressWarnings("unused")
    private ConstraintMinVersion() {}

    public ConstraintMinVersion(Long version) {
        this.version = version;
    }

    public Long getVersion() {
        return version;
    }
}
