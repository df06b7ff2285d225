/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 100 that carries a single TA UUID. The no-arg
 * constructor is public, so an instance can start with taUUID null and have it set afterward.
 */
package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.UUID;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 100)
public class RetrieveTADefinition extends ASN1Encodable {
    
    private UUID taUUID;

    public RetrieveTADefinition() {
    }

    public RetrieveTADefinition(UUID taUUID) {
        this.taUUID = taUUID;
    }

    public UUID getTaUUID() {
        return taUUID;
    }

    public void setTaUUID(UUID taUUID) {
        this.taUUID = taUUID;
    }
}
