/*
 * Holds one protocol UUID in an APPLICATION 29 sequence; unlike its neighbours it does not extend
 * ASN1Encodable, and its setter returns void.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 29)
public class SecureLayerAuditInfo {
    private UUID protocol;

    public UUID getProtocol() {
        return protocol;
    }

    public void setProtocol(UUID protocol) {
        this.protocol = protocol;
    }
}
