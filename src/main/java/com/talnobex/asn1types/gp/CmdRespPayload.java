/*
 * Holds a command response as an ASN.1 sequence with application tag 1: a mandatory return code at
 * index 0, plus optional crypto data, security domain, trusted application and TEE entries. Unlike
 * the request payload, it does not extend ASN1Encodable. The public constructor sets only the
 * return code, and the other parts are filled afterwards through setters.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cryptographicdata.CryptographicData;
import com.talnobex.asn1types.gp.securitydomain.getsddefcmdresp.GetSdDefCmdRespSecurityDomain;
import com.talnobex.asn1types.gp.trustedapplication.TrustedApplication;

/**
 * The payload for a command response
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class CmdRespPayload {

    @Position(0)
    private Long returnCode;

    @ASN1Optional
    @Position(1)
    private CryptographicData cryptoData;

    @ASN1Optional
    @Position(2)
    private GetSdDefCmdRespSecurityDomain securityDomain;

    /**
     * tee sits at index 4 although it is declared before trustedApplication, which is at index 3.
     */
    @ASN1Optional
    @Position(4)
    private Tee tee;

    @ASN1Optional
    @Position(3)
    private TrustedApplication trustedApplication;

    /**
     * The no-argument constructor leaves every field null, including the mandatory return code.
     */
    protected CmdRespPayload() {}

    /**
     * Constructor
     */
    public CmdRespPayload(Long returncode) {
        this.returnCode = returncode;
    }

    // GETTERS AND SETTERS
    public Long getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(Long returnCode) {
        this.returnCode = returnCode;
    }

    public CryptographicData getCryptoData() {
        return cryptoData;
    }

    public void setCryptoData(CryptographicData cryptoData) {
        this.cryptoData = cryptoData;
    }

    public GetSdDefCmdRespSecurityDomain getSecurityDomain() {
        return securityDomain;
    }

    /**
     * Only the security domain and trusted application setters return this; the return code,
     * crypto data and TEE setters are void, so a chain ends at them.
     */
    public CmdRespPayload setSecurityDomain(GetSdDefCmdRespSecurityDomain securityDomain) {
        this.securityDomain = securityDomain;
        return this;
    }

    public TrustedApplication getTrustedApplication() {
        return trustedApplication;
    }

    public CmdRespPayload setTrustedApplication(TrustedApplication trustedApplication) {
        this.trustedApplication = trustedApplication;
        return this;
    }

    public Tee getTee() {
        return tee;
    }

    public void setTee(Tee tee) {
        this.tee = tee;
    }
}
