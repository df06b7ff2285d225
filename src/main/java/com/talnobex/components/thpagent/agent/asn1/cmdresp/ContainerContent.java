/*
 * Models the untagged ASN.1 SEQUENCE that a SecurityContainer holds, pairing a container type
 * number with a tagged command-response payload.
 */
package com.talnobex.components.thpagent.agent.asn1.cmdresp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;

/**
 * Unlike the other two classes, this one has no ASN1Tag annotation.
 */
@ASN1Sequence
public class ContainerContent extends ASN1Encodable
{
    @Position(0)
    private Integer containerType;

    /**
     * Second element, after the type. It is itself a tagged sequence, so this field nests
     * CommandResponsePayload inside this sequence.
     */
    @Position(1)
    private CommandResponsePayload cmdRespPayload;

    public Integer
    getContainerType ()
    {
        return containerType;
    }

    public void
    setContainerType (Integer containerType)
    {
        this.containerType = containerType;
    }

    public CommandResponsePayload
    getCmdRespPayload ()
    {
        return cmdRespPayload;
    }

    public void
    setCmdRespPayload (CommandResponsePayload cmdRespPayload)
    {
        this.cmdRespPayload = cmdRespPayload;
    }
}
