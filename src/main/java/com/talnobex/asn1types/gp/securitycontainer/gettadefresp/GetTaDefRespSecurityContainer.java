/*
 * Pairs a version number with response content in an ASN.1 sequence carrying application-class tag
 * 23. Unlike the request container and the SD and TEE response containers, it extends
 * ASN1Encodable directly and declares the version itself, ahead of the content.
 */
package com.talnobex.asn1types.gp.securitycontainer.gettadefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.containercontent.gettadefresp.GetTaDefRespContainerContent;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class GetTaDefRespSecurityContainer extends ASN1Encodable {
    /**
     * Position 0 puts the version before the content at position 1; it is a Long here, while the
     * store-data container uses an Integer.
     */
    @Position(0)
    private Long version;
    @Position(1)
    private GetTaDefRespContainerContent containerContent;

    private GetTaDefRespSecurityContainer() {
    }

    /**
     * Neither argument is checked, so either field may end up null.
     */
    public GetTaDefRespSecurityContainer(Long version, GetTaDefRespContainerContent containerContent) {
        this.version = version;
        this.containerContent = containerContent;
    }

    public Long getVersion() {
        return version;
    }

    public void setVersion(Long version) {
        this.version = version;
    }

    public GetTaDefRespContainerContent getContainerContent() {
        return containerContent;
    }

    public void setContainerContent(GetTaDefRespContainerContent containerContent) {
        this.containerContent = containerContent;
    }
}
