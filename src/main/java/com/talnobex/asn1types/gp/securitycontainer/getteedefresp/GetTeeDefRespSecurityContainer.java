/*
 * Carries response content in a security container marked as an ASN.1 sequence with
 * application-class tag 23. The content is its only positioned field.
 */
package com.talnobex.asn1types.gp.securitycontainer.getteedefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.containercontent.geteedefresp.GetTeeDefRespContainerContent;
import com.talnobex.asn1types.gp.securitycontainer.SecurityContainer;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class GetTeeDefRespSecurityContainer extends SecurityContainer {
    /**
     * Null on a new instance from the implicit public constructor until setContainerContent
     * assigns it; the setter does no checking.
     */
    @Position(0)
    private GetTeeDefRespContainerContent containerContent;

    public GetTeeDefRespContainerContent getContainerContent() {
        return containerContent;
    }

    public void setContainerContent(GetTeeDefRespContainerContent containerContent) {
        this.containerContent = containerContent;
    }
}
