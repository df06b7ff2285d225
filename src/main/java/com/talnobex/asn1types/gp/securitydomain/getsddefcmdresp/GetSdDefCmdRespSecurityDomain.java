/*
 * Describes a security domain in a definition command response as an ASN.1 sequence with
 * application-class tag 18, whose seven fields are ordered by their Position values 0 to 6. Only
 * parent and authority are marked optional. All state is plain fields with matching getters and
 * setters, none of which validate their argument.
 */
package com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.Authority;
import com.talnobex.asn1types.gp.SDLifecycleState;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.talnobex.private32.Private32AsByte;
import com.talnobex.asn1types.talnobex.private32.Private32AsSecurityContainer;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 18)
public class GetSdDefCmdRespSecurityDomain extends ASN1Encodable {

    /**
     * The identifier of this domain, first in the sequence.
     */
    @Position(0) private UUID id;
    /**
     * Optional, so a domain may be encoded without a parent identifier.
     */
    @ASN1Optional
    @Position(1) private UUID parent;
    @Position(2) private SDLifecycleState lifecycleState;
    @Position(3) private Private32AsByte byteValue;
    /**
     * Optional like parent; it sits between byteValue and the embedded container.
     */
    @ASN1Optional
    @Position(4) private Authority authority;
    /**
     * Holds a nested security container inside this domain description, at position 5.
     */
    @Position(5) private Private32AsSecurityContainer embeddedSecurityContainer;
    /**
     * The last field, held in the context-tagged Protocols wrapper from the same package.
     */
    @Position(6) private Protocols protocols;


    public UUID getId() {
        return id;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public UUID getParent() {
        return parent;
    }

    public void setParent(UUID parent) {
        this.parent = parent;
    }

    public SDLifecycleState getLifecycleState() {
        return lifecycleState;
    }

    public void setLifecycleState(SDLifecycleState lifecycleState) {
        this.lifecycleState = lifecycleState;
    }

    public Private32AsByte getByteValue() {
        return byteValue;
    }

    public void setByteValue(Private32AsByte byteValue) {
        this.byteValue = byteValue;
    }

    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority authority) {
        this.authority = authority;
    }

    public Private32AsSecurityContainer getEmbeddedSecurityContainer() {
        return embeddedSecurityContainer;
    }

    public void setEmbeddedSecurityContainer(Private32AsSecurityContainer embeddedSecurityContainer) {
        this.embeddedSecurityContainer = embeddedSecurityContainer;
    }

    public Protocols getProtocols() {
        return protocols;
    }

    public void setProtocols(Protocols protocols) {
        this.protocols = protocols;
    }
}
