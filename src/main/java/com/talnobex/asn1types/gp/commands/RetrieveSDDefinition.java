/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 98 that carries a single security domain UUID. The
 * no-arg constructor is private, so outside code must pass the UUID when creating it, although
 * setSdUUID can replace it later.
 */
package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.UUID;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 98)
public class RetrieveSDDefinition extends ASN1Encodable {

    private UUID sdUUID;

    private RetrieveSDDefinition() {
    }

    public RetrieveSDDefinition(UUID sdUUID) {
        this.sdUUID = sdUUID;
    }

    public UUID getSdUUID() {
        return sdUUID;
    }

    public void setSdUUID(UUID sdUUID) {
        this.sdUUID = sdUUID;
    }
}
