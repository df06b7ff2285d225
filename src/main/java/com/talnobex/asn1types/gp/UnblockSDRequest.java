/*
 * Pairs a version with container content in a sequence tagged APPLICATION 0x17 (23), the same tag
 * and field layout as SecurityContainer. Both fields are final, so the values given to the public
 * constructor cannot change afterwards.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 0x17)
public class UnblockSDRequest extends ASN1Encodable {

    @Position(0)
    private final Integer version;

    @Position(1)
    private final ContainerContent containerContent;

    /**
     * The final fields must be assigned here, so both are set to null explicitly.
     */
    private UnblockSDRequest() {
	this.version = null;
	this.containerContent = null;
    }

    public UnblockSDRequest(Integer version, ContainerContent containerContent) {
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
