/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 65 for installing a trusted application. Its
 * required members are the TA UUID, the target security domain UUID, the initial lifecycle state
 * and the raw application file bytes. Encryption parameters and identity verification parameters
 * are optional, and each is paired with an ASN1NULL placeholder. The constructor and the two
 * parameter setters swap each placeholder with its real value. verificationOctets joins the TA
 * UUID value to the DER-encoded file.
 */
package com.talnobex.asn1types.gp.commands;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1NULL;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.velvefen.pcd.util.asn1.DEREncoder;
import com.talnobex.asn1types.gp.KeyRefParameters;
import com.talnobex.asn1types.gp.TALifecycleState;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.uuidverificationparameters.UUIDVerificationParameters;

import java.nio.ByteBuffer;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 65)
public class InstallTA extends ASN1Encodable {
    
    /**
     * 0x7f41 is 0x7f, for the application class, constructed form and high tag number, followed by
     * 0x41, which is 65.
     */
    @ASN1Transient
    public static long TAG_VALUE = 0x7f41;
    
    @ASN1Optional
    private KeyRefParameters encryptionParams;

    @ASN1Optional
    private UUIDVerificationParameters idVerificationParams;

    private UUID ta;

    private UUID targetSD;

    private TALifecycleState initialState;

    private byte[] applicationFile;

    @ASN1Optional
    private ASN1NULL nullEncryptionParams;

    @ASN1Optional
    private ASN1NULL nullIdVerificationParams;
    
    /**
     * Leaves every field null, including both placeholders.
     */
    private InstallTA() {
        
    }

    public InstallTA(UUID ta, UUID targetSD, TALifecycleState initialState, byte[] applicationFile) {
        this.ta = ta;
        this.targetSD = targetSD;
        this.initialState = initialState;
        this.applicationFile = applicationFile;
        nullEncryptionParams = new ASN1NULL();
        nullIdVerificationParams = new ASN1NULL();
    }

    public KeyRefParameters getEncryptionParams() {
        return encryptionParams;
    }

    public void setEncryptionParams(KeyRefParameters encryptionParams) {
        // Null restores a fresh placeholder, while a non-null value removes it, so only one member
        // of the pair is set.
        if (null == encryptionParams) {
            this.encryptionParams = null;
            nullEncryptionParams = new ASN1NULL();
        } else {
            nullEncryptionParams = null;
            this.encryptionParams = encryptionParams;
        }
    }

    public UUIDVerificationParameters getIdVerificationParams() {
        return idVerificationParams;
    }

    public void setIdVerificationParams(UUIDVerificationParameters idVerificationParams) {
        if (null == idVerificationParams) {
            this.idVerificationParams = null;
            nullIdVerificationParams = new ASN1NULL();
        } else {
            nullIdVerificationParams = null;
            this.idVerificationParams = idVerificationParams;
        }
    }

    public UUID getTa() {
        return ta;
    }

    public UUID getTargetSD() {
        return targetSD;
    }

    public TALifecycleState getInitialState() {
        return initialState;
    }

    public byte[] getApplicationFile() {
        return applicationFile;
    }

    public InstallTA setInitialState(TALifecycleState initialState) {
        this.initialState = initialState;
        return this;
    }

    public InstallTA setApplicationFile(byte[] applicationFile) {
        this.applicationFile = applicationFile;
        return this;
    }

    /**
     * Sets the placeholder alone and leaves encryptionParams as it is. Unlike setEncryptionParams,
     * this does not keep the pair exclusive.
     */
    public InstallTA setNullEncryptionParams(ASN1NULL nullEncryptionParams) {
        this.nullEncryptionParams = nullEncryptionParams;
        return this;
    }

    /**
     * Like setNullEncryptionParams, this sets the placeholder without touching
     * idVerificationParams.
     */
    public InstallTA setNullIdVerificationParams(ASN1NULL nullIdVerificationParams) {
        this.nullIdVerificationParams = nullIdVerificationParams;
        return this;
    }

    public byte[] verificationOctets() {
        // Throws NullPointerException if ta is null.
        byte[] uuid = ta.getValueOctets();
        byte[] app = DEREncoder.getDEREncoded(applicationFile);
        // The buffer is sized to the exact sum, so array() returns only these bytes. For example,
        // a 16-byte UUID value and a 1003-byte encoded file give 1019 bytes, with the file
        // starting at offset 16.
        return ByteBuffer.allocate(uuid.length + app.length).put(uuid).put(app).array();
    }
    
}
