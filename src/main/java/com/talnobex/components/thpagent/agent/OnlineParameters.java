/*
 * Holds the string values an online use case hands on: identifiers, a Base64 text of a TEE
 * response or of an encoded unblock request, a TA version and an optional encrypted symmetric key.
 * Each constructor fills a different subset and leaves the rest null; only suid and the version
 * string have setters, both returning this for chaining.
 */
package com.talnobex.components.thpagent.agent;

import android.util.Base64;

import com.talnobex.asn1types.gp.UnblockSDRequest;

/**
 * Class encapsulating all the necessary parameters for the online use cases
 */
class OnlineParameters {

    private String suid;
    private String sdUUID;        //can be empty string
    private String otahandlerResponse;
    private String taVersion;     //string - can be empty
    private String taUUID;
    private String encryptedSymmetricKey;
    private String kinibiVersionString;


    /**
     * Leaves every field null, so only suid and the version string can be filled in afterwards.
     */
    OnlineParameters() {
    }

    OnlineParameters(byte[] teeResponse, String suid, String sdUUID, String taUUID, Long taVersion) {
        this.suid = suid;
        this.sdUUID = sdUUID;
        this.taUUID = taUUID;

        // A null version becomes the empty string rather than null; for example 7 becomes "7".
        this.taVersion = null==taVersion? "" : Long.toString(taVersion);

        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        this.otahandlerResponse = Base64.encodeToString(teeResponse, Base64.NO_WRAP);
        encryptedSymmetricKey = null;    //meaning not needed
    }


    //takes suid and sdUUID from the UnblockSDRequest
    OnlineParameters(UnblockSDRequest unblockSDRequest, Long taVersion, String taUUID, String encryptedSymmetricKey) {

        // Both identifiers are read from the same nested crypto data and stored as hex strings of
        // their octets.
        this.suid = unblockSDRequest.getContainerContent().getCmdRespPayload().getCryptoData().getUnblockSDResponseCryptoData().getSuid().getUUID().getValueOctetsAsHexString();
        this.sdUUID = unblockSDRequest.getContainerContent().getCmdRespPayload().getCryptoData().getUnblockSDResponseCryptoData().getSdUUID().getValueOctetsAsHexString();
        this.taVersion = null==taVersion? "" : Long.toString(taVersion);

        // The whole request is serialized and Base64-encoded, so otahandlerResponse holds the full
        // encoded request here rather than a TEE reply.
        this.otahandlerResponse = Base64.encodeToString(unblockSDRequest.toByteArray(), Base64.NO_WRAP);
        this.taUUID = taUUID;
        this.encryptedSymmetricKey = encryptedSymmetricKey;
    }

    /**
     * Leaves otahandlerResponse and taVersion null, and sets sdUUID to the empty string instead of
     * taking it as an argument.
     */
    OnlineParameters(String suidHpin, String taUUID) {
        suid = suidHpin;
        this.taUUID = taUUID;
        sdUUID = "";
        encryptedSymmetricKey = null;
    }


    String getSuid() {
        return suid;
    }

    public OnlineParameters setSuid(String suid) {
        this.suid = suid;
        return this;
    }

    String getSdUUID() {
        return sdUUID;
    }

    String getOtahandlerResponse() {
        return otahandlerResponse;
    }

    String getTaVersion() {
        return taVersion;
    }

    String getTaUUID() {
        return taUUID;
    }

    String getEncryptedSymmetricKey() {
        return encryptedSymmetricKey;
    }

    String getKinibiVersion() {
        return kinibiVersionString;
    }

    OnlineParameters setKinibiVersionString(String kinibiVersionString) {
        this.kinibiVersionString = kinibiVersionString;
        return this;
    }

    @Override
    public String toString() {
        return "OnlineParameters{" +
                "suid='" + suid + '\'' +
                ", sdUUID='" + sdUUID + '\'' +
                ", otahandlerResponse='" + otahandlerResponse + '\'' +
                ", taVersion='" + taVersion + '\'' +
                ", taUUID='" + taUUID + '\'' +
                ", encryptedSymmetricKey='" + encryptedSymmetricKey + '\'' +
                '}';
    }
}
