/*
 * Pairs a version number with container content in an APPLICATION 23 sequence. The positions fix
 * the order: version first, then content. No setters are shown, so the public constructor is where
 * both values are fixed.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class SecurityContainer extends ASN1Encodable {

    @Position(0)
    private Integer version;

    @Position(1)
    private ContainerContent containerContent;

    /**
     * Leaves both fields null; as it is protected, only subclasses and the same package can use
     * it.
     */
    protected SecurityContainer() {
    }

    public SecurityContainer(Integer version, ContainerContent containerContent) {
	this.version = version;
	this.containerContent = containerContent;
    }

    public Integer getVersion() {
        return version;
    }

    public ContainerContent getContainerContent() {
        return containerContent;
    }


}
