/*
 * Wraps one container's content as an ASN.1 sequence: an integer type, an optional header and one
 * payload, which is a command request, a command response or raw bytes depending on the
 * constructor overload. Each overload first runs validate, which rejects a header for the admin
 * generic container type. It then stores the enum's integer value, the header and its payload.
 * There are no setters, so only the public reflection constructor and the package-private anyData
 * field allow changes after construction.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.constants.ContainerTypes;

/**
 * Content of a Container.
 */
@ASN1Sequence
public class ContainerContent extends ASN1Encodable {

    /**
     * Stored as the enum's getValue() result, so getType returns the raw integer rather than a
     * ContainerTypes constant.
     */
    @Position(0)
    private Integer type;

    /**
     * If the container is of "Admin Generic Container" type, the header must be omitted.
     */
    @ASN1Optional
    @Position(1)
    private byte[] header;

    @ASN1Optional
    @Position(3)
    private CmdReqPayload cmdReqPayload;


    @ASN1Optional
    @Position(4)
    private CmdRespPayload cmdRespPayload;


    /**
     * Package-private, unlike the other fields, and placed at index 2, between header and the
     * request payload.
     */
    @ASN1Optional
    @Position(2)
    byte[] anyData;


    // CONSTRUCTORS

    /**
     * Constructor for reflexion
     */
    public ContainerContent() {}

    /**
     * Constructor with header and a command request.
     */
    public ContainerContent(ContainerTypes type, byte[] header, CmdReqPayload cmdReqPayload) {
        // A null type passes validate, because the comparison is simply false, and then fails at
        // type.getValue() with a NullPointerException.
        validate(type, header);
        this.type = type.getValue();
        this.header = header;
        this.cmdReqPayload = cmdReqPayload;
    }

    /**
     * Constructor with header and a command response.
     */
    public ContainerContent(ContainerTypes type, byte[] header, CmdRespPayload cmdRespPayload) {
        validate(type, header);
        this.type = type.getValue();
        this.header = header;
        this.cmdRespPayload = cmdRespPayload;
    }

    /**
     * Constructor with header and generic data.
     */
    public ContainerContent(ContainerTypes type, byte[] header, byte[] anyData) {
        validate(type, header);
        this.type = type.getValue();
        this.header = header;
        this.anyData = anyData;
    }


    // GETTERS

    public Integer getType() {
        return type;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getAnyData() {
        return anyData;
    }

    public CmdReqPayload getCmdReqPayload() {
        return cmdReqPayload;
    }

    public CmdRespPayload getCmdRespPayload() {
        return cmdRespPayload;
    }

    private void validate(ContainerTypes type, byte[] header) throws IllegalArgumentException {
        // Only the admin generic type combined with a non-null header fails; every other type
        // accepts any header, and an empty array still counts as non-null here.
        if(type == ContainerTypes.ADMIN_GENERIC_CONT_TYPE && header != null) {
            throw new IllegalArgumentException("header must be null if container typeis " + ContainerTypes.ADMIN_GENERIC_CONT_TYPE.name());
        }
    }
}
