/*
 * Reads an APPLICATION 23 sequence: a version at position 0, then a Private32ContainerContent at
 * position 1. The only constructor is private and there are no setters, so outside code can only
 * read the two decoded fields.
 */
package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

/**
 * The security container embedded under private tag 32: version first, then the content.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class Private32SecurityContainer extends ASN1Encodable {

    @Position(0)
    private Integer version;

    /**
     * Position 1 keeps the content after the version.
     */
    @Position(1)
    private Private32ContainerContent containerContent;

    private Private32SecurityContainer() {
        // ASN1 constructor
    }

    public Integer getVersion() {
        return version;
    }

    public Private32ContainerContent getContainerContent() {
        return containerContent;
    }
}
