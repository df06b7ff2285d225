/*
 * Pairs an integer container type with a command-response payload as an ASN.1 sequence, exposing
 * plain getters and setters for both.
 */
package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.CmdRespPayload;

@ASN1Sequence
public class Private32ContainerContent {

    /**
     * Position values fix the encoding order: the container type comes first at 0, then the
     * command response at 1.
     */
    @Position(0)
    private Integer containerType;

    @Position(1)
    private CmdRespPayload commandResponse;

    public Integer getContainerType() {
        return containerType;
    }

    public void setContainerType(Integer containerType) {
        this.containerType = containerType;
    }

    public CmdRespPayload getCommandResponse() {
        return commandResponse;
    }

    public void setCommandResponse(CmdRespPayload commandResponse) {
        this.commandResponse = commandResponse;
    }
}
