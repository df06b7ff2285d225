/*
 * Wraps store-data command content together with a version in an ASN.1 sequence tagged application
 * class 23, with the version at position 0 and the content at position 1. Fields are set through
 * the constructor or the setters and read through the getters.
 */
package com.talnobex.asn1types.gp.securitycontainer.personalization;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.containercontent.personalization.storedatacmdscontainercontent.StoreDataCmdsContainerContent;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class StoreDataCmdsSecurityContainer extends ASN1Encodable {
    /**
     * An Integer rather than the Long used in GetTaDefRespSecurityContainer; no range check is
     * applied here or in setVersion.
     */
    @Position(0)
    private Integer version;
    @Position(1)
    private StoreDataCmdsContainerContent containerContent;

    /**
     * Leaves both fields null; code outside the class goes through the two-argument constructor.
     */
    private StoreDataCmdsSecurityContainer() {
    }

    public StoreDataCmdsSecurityContainer(Integer version, StoreDataCmdsContainerContent containerContent) {
        this.version = version;
        this.containerContent = containerContent;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public StoreDataCmdsContainerContent getContainerContent() {
        return containerContent;
    }

    public void setContainerContent(StoreDataCmdsContainerContent containerContent) {
        this.containerContent = containerContent;
    }
}
