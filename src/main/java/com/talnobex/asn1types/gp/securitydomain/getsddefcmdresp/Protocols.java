/*
 * Wraps a single SecureLayerAuditInfo in an ASN.1 sequence with context-specific tag 1 and is the
 * last field of GetSdDefCmdRespSecurityDomain. Unlike the other types here, it does not extend
 * ASN1Encodable.
 */
package com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;
import com.talnobex.asn1types.gp.SecureLayerAuditInfo;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.CONTEXT, value = 1)
@ASN1Type
public class Protocols {
    private SecureLayerAuditInfo protocol;

    public SecureLayerAuditInfo getProtocol() {
        return protocol;
    }

    public void setProtocol(SecureLayerAuditInfo protocol) {
        this.protocol = protocol;
    }
}
