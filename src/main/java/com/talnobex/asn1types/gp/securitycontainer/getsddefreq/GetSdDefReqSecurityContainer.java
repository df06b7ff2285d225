/*
 * Wraps one request content object in a security container marked as an ASN.1 sequence with
 * application-class tag 23. The content comes in through the public constructor or the setter and
 * is read back through the getter.
 */
package com.talnobex.asn1types.gp.securitycontainer.getsddefreq;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.containercontent.getdddefreq.GetSdDefReqContainerContent;
import com.talnobex.asn1types.gp.securitycontainer.SecurityContainer;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class GetSdDefReqSecurityContainer extends SecurityContainer {

    private GetSdDefReqContainerContent containerContent;

    /**
     * Leaves containerContent null; code outside the class must use the one-argument constructor.
     */
    private GetSdDefReqSecurityContainer() {
    }

    public GetSdDefReqSecurityContainer(GetSdDefReqContainerContent containerContent) {
        this.containerContent = containerContent;
    }

    public GetSdDefReqContainerContent getContainerContent() {
        return containerContent;
    }

    public void setContainerContent(GetSdDefReqContainerContent containerContent) {
        this.containerContent = containerContent;
    }
}
