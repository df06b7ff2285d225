/*
 * Holds the response content of a security container marked as an ASN.1 sequence with
 * application-class tag 23. The content is its single positioned field.
 */
package com.talnobex.asn1types.gp.securitycontainer.getsddefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.containercontent.getsddefresp.GetSdDefRespContainerContent;
import com.talnobex.asn1types.gp.securitycontainer.SecurityContainer;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class GetSdDefRespSecurityContainer extends SecurityContainer {
    /**
     * No constructor is declared, so the implicit public one leaves this null until
     * setContainerContent assigns it.
     */
    @Position(0)
    private GetSdDefRespContainerContent containerContent;

    public GetSdDefRespContainerContent getContainerContent() {
        return containerContent;
    }

    public void setContainerContent(GetSdDefRespContainerContent containerContent) {
        this.containerContent = containerContent;
    }
}
