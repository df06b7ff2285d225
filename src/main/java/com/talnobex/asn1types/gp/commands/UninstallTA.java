package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.talnobex.asn1types.gp.UUID;

/**
 * Encoded as APPLICATION tag 66; TAG_VALUE 0x7f42 is that tag in two-byte form. Holds only the UUID of the TA to remove.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 66)
public class UninstallTA extends ASN1Encodable {

    @ASN1Transient
    public static long TAG_VALUE = 0x7f42;

    private UUID uuid;

    /**
     * No-argument constructor left for the decoder.
     */
    private UninstallTA() {
    }

    /**
     * uuid is the sequence's only element. Changing the tag above also needs TAG_VALUE changed.
     */
    public UninstallTA(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
