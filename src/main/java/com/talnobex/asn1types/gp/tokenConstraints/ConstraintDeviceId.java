/*
 * Carries a device UUID as an ASN.1 value under PRIVATE tag 1, for use as an optional member of
 * TokenConstraints; the private no-arg constructor serves the ASN.1 utility.
 */
package com.talnobex.asn1types.gp.tokenConstraints;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.gp.UUID;

/**
 * Constraint for Device id
 */
@ASN1Type
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 1)
public class ConstraintDeviceId extends ASN1Encodable {
    private UUID uuid;

    @SuppressWarnings("unused")
    private ConstraintDeviceId() {}

    /**
     * Builds a new UUID from the raw bytes, whereas the UUID overload keeps the caller's instance.
     */
    public ConstraintDeviceId(byte[] uuid) {
        this.uuid = new UUID(uuid);
    }

    public ConstraintDeviceId(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return uuid;
    }
}
