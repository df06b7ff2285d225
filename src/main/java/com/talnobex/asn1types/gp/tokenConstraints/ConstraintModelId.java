/*
 * Carries a model UUID as an ASN.1 value under PRIVATE tag 2, for use as an optional member of
 * TokenConstraints; the private no-arg constructor serves the ASN.1 utility.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.gp.UUID;

/**
 * Constraint for Model ID
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 2)
public class ConstraintModelId extends ASN1Encodable {
    private UUID uuid;

    @SuppressWarnings("unused")
    private ConstraintModelId() {}

    public ConstraintModelId(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Builds a new UUID from the given bytes, whereas the UUID overload keeps the caller's
     * instance.
     */
    public ConstraintModelId(byte[] uuidTxt) {
        this.uuid = new UUID(uuidTxt);
    }

    public UUID getUuid() {
        return uuid;
    }
}
