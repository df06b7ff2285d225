package com.talnobex.asn1types.gp.securitycontainer;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.Position;

/**
 * Base of the typed security containers: the version is encoded first, ahead of the container
 * content that each subclass declares.
 */
public class SecurityContainer extends ASN1Encodable {

    /**
     * Always position 0, so a subclass's content takes the later positions.
     */
    @Position(0)
    private Integer version;

    protected SecurityContainer() {
    }

    public Integer getVersion() {
        return version;
    }
}
