package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.talnobex.asn1types.gp.UUID;

/**
 * Encoded as APPLICATION tag 69; TAG_VALUE 0x7f45 is that tag in two-byte form. Holds only the UUID of the TA to unlock.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 69)
public class UnlockTA extends ASN1Encodable {

    @ASN1Transient
    public static long TAG_VALUE = 0x7f45;

    private UUID uuid;

    /**
     * No-argument constructor left for the decoder.
     */
    private UnlockTA() {
    }

    /**
     * uuid is the sequence's only element. Changing the tag above also needs TAG_VALUE changed.
     */
    public UnlockTA(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
