/*
 * Outer ASN.1 SEQUENCE under application tag 23 that wraps a version number and a
 * ContainerContent. It also gives a shortcut to the return code nested two levels down.
 */
package com.talnobex.components.thpagent.agent.asn1.cmdresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 23)
public class SecurityContainer extends ASN1Encodable
{
    @Position(0)
    private Integer version;

    @Position(1)
    private ContainerContent content;

    public ContainerContent
    getContent ()
    {
        return content;
    }

    public void
    setContent (ContainerContent content)
    {
        this.content = content;
    }

    public Integer
    getVersion ()
    {
        return version;
    }

    public void
    setVersion (Integer version)
    {
        this.version = version;
    }

    public Long
    getReturnCode ()
    {
        // Reads content, then its payload, then the code. It throws NullPointerException if
        // content or the payload is null, and returns null if the code was never set.
        return content.getCmdRespPayload().getReturnCode();
    }
}
