/*
 * Wraps a single Private32SecurityContainer in an ASN.1 sequence tagged PRIVATE 32, with a getter
 * and a setter for it.
 */
package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.PRIVATE, value = 32)
public class Private32AsSecurityContainer
{
    private Private32SecurityContainer securityContainer;

    /**
     * Being private, it stops code outside this class from creating instances with new, so callers
     * cannot build one directly.
     */
    private Private32AsSecurityContainer()
    {
        // ASN1 constructor
    }

    public Private32SecurityContainer getSecurityContainer()
    {
        return securityContainer;
    }

    public void setSecurityContainer(Private32SecurityContainer securityContainer)
    {
        this.securityContainer = securityContainer;
    }
}
