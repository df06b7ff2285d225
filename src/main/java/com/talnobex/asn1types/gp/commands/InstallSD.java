/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 74 for installing a security domain. Its required
 * members are the domain UUID, the target domain UUID, the initial lifecycle state and a privilege
 * list. Authority, cryptographic data and identity verification parameters are optional, and each
 * is paired with an ASN1NULL placeholder. The public constructor and the three setters leave
 * exactly one member of each pair non-null. verificationOctets depends on cryptographic data
 * having been set.
 */
package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1NULL;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.talnobex.asn1types.gp.Authority;
import com.talnobex.asn1types.gp.SDLifecycleState;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.cryptographicdata.installsd.InstallSDCryptographicData;
import com.talnobex.asn1types.gp.privilege.Privilege;
import com.talnobex.asn1types.gp.uuidverificationparameters.UUIDVerificationParameters;
import com.talnobex.asn1types.talnobex.ForceConstraint;

import java.util.List;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 74)
public class InstallSD extends ASN1Encodable {
    
    /**
     * 0x7f4a is the two-byte BER identifier for the tag above: 0x7f is application class,
     * constructed and high tag number form, and 0x4a is 74.
     */
    @ASN1Transient
    public static long TAG_VALUE = 0x7f4a;
    
    @ASN1Optional
    private Authority authority;

    @ASN1Optional
    private InstallSDCryptographicData cryptographicData;

    @ASN1Optional
    private UUIDVerificationParameters idVerificationParams;

    /**
     * Unlike the three optional members above, this one has no ASN1NULL partner. It stays null
     * until one of the setForceConstraints overloads is called.
     */
    @ASN1Optional
    private Integer forceConstraints = null;
    
    private UUID sd;

    private UUID targetSD;

    private SDLifecycleState initialState;

    /**
     * The constructor and setPrivileges store the caller's list reference, so later changes to
     * that list show up in this command.
     */
    private List<Privilege> privileges;

    @ASN1Optional
    private ASN1NULL nullAuthority;

    @ASN1Optional
    private ASN1NULL nullCryptoData;

    @ASN1Optional
    private ASN1NULL nullIdVerificationParams;

    /**
     * Leaves every field null, including all three placeholders, unlike the public constructor.
     */
    private InstallSD() {

    }
    
    /**
     * Starts with authority, cryptographic data and verification parameters absent, each one
     * represented by its placeholder.
     */
    public InstallSD(UUID sd, UUID targetSD, SDLifecycleState initialState, List<Privilege> privileges) {
        this.sd = sd;
        this.targetSD = targetSD;
        this.initialState = initialState;
        this.privileges = privileges;
        this.nullAuthority = new ASN1NULL();
        this.nullCryptoData = new ASN1NULL();
        this.nullIdVerificationParams = new ASN1NULL();
    }

    public UUID getSd() {
        return sd;
    }

    public void setSd(UUID sd) {
        this.sd = sd;
    }

    public UUID getTargetSD() {
        return targetSD;
    }

    public void setTargetSD(UUID targetSD) {
        this.targetSD = targetSD;
    }

    public SDLifecycleState getInitialState() {
        return initialState;
    }

    public void setInitialState(SDLifecycleState initialState) {
        this.initialState = initialState;
    }

    public List<Privilege> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<Privilege> privileges) {
        this.privileges = privileges;
    }
    
    public Authority getAuthority() {
        return authority;
    }

    public void setAuthority(Authority authority) {
        // Null clears authority and installs a fresh placeholder, while a non-null value drops the
        // placeholder. The other two optional setters follow the same swap.
        if (authority == null) {
            this.authority = null;
            nullAuthority = new ASN1NULL();
        } else {
            nullAuthority = null;
            this.authority = authority;
        }
    }

    public InstallSDCryptographicData getCryptographicData() {
        return cryptographicData;
    }

    public void setCryptographicData(InstallSDCryptographicData cryptographicData) {
        if (cryptographicData == null) {
            this.cryptographicData = null;
            nullCryptoData = new ASN1NULL();
        } else {
            nullCryptoData = null;
            this.cryptographicData = cryptographicData;
        }
    }

    public UUIDVerificationParameters getIdVerificationParams() {
        return idVerificationParams;
    }

    public void setIdVerificationParams(UUIDVerificationParameters idVerificationParams) {
        if (idVerificationParams == null) {
            this.idVerificationParams = null;
            nullIdVerificationParams = new ASN1NULL();
        } else {
            nullIdVerificationParams = null;
            this.idVerificationParams = idVerificationParams;
        }
    }

    public byte[] verificationOctets() {
        // Throws NullPointerException if cryptographic data was never set or was cleared with
        // null. The result is built by the cryptographic data object from sd.
        return cryptographicData.verificationOctets(sd);
    }

    public void setForceConstraints(ForceConstraint... forceConstraints) {
        // Replaces any earlier value with the Integer that ForceConstraint.asASN builds from the
        // given constraints.
        this.forceConstraints = ForceConstraint.asASN(forceConstraints);

    }

    public Integer getForceConstraints() {
        return forceConstraints;
    }

    public void setForceConstraints(Integer forceConstraints) {
        this.forceConstraints = forceConstraints;
    }
}
