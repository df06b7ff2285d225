/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 67 for updating a trusted application. It holds
 * the TA UUID, the initial lifecycle state and the application file, with no target security
 * domain. Optional encryption parameters and identity verification parameters are each paired with
 * an ASN1NULL placeholder, and the constructor and setters keep exactly one of each pair set.
 * verificationOctets builds the TA UUID value followed by the DER-encoded file.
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
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 67)
public class UpdateTA extends ASN1Encodable {
    
    /**
     * 0x7f43 is the high-tag-number BER identifier for the tag above, where 0x43 is 67.
     */
    @ASN1Transient
    public static long TAG_VALUE = 0x7f43;
    
    @ASN1Optional
    private KeyRefParameters encryptionParams;

    @ASN1Optional
    private UUIDVerificationParameters idVerificationParams;

    private UUID ta;

    private TALifecycleState initialState;

    private byte[] applicationFile;

    @ASN1Optional
    private ASN1NULL nullEncryptionParams;

    @ASN1Optional
    private ASN1NULL nullIdVerificationParams;
    
    /**
     * Leaves all fields null, including both placeholders.
     */
    private UpdateTA() {
        
    }

    /**
     * Both optional parameters start absent, each represented by its placeholder.
     */
    public UpdateTA(UUID ta, TALifecycleState initialState, byte[] applicationFile) {
        this.ta = ta;
        this.initialState = initialState;
        this.applicationFile = applicationFile;
        nullEncryptionParams = new ASN1NULL();
        nullIdVerificationParams = new ASN1NULL();
    }

    public UUID getTa() {
        return ta;
    }

    public void setTa(UUID ta) {
        this.ta = ta;
    }

    public TALifecycleState getInitialState() {
        return initialState;
    }

    public void setInitialState(TALifecycleState initialState) {
        this.initialState = initialState;
    }

    public byte[] getApplicationFile() {
        return applicationFile;
    }

    public void setApplicationFile(byte[] applicationFile) {
        this.applicationFile = applicationFile;
    }

    public KeyRefParameters getEncryptionParams() {
        return encryptionParams;
    }

    public void setEncryptionParams(KeyRefParameters encryptionParams) {
        // Null puts back a fresh placeholder, while a non-null value removes it.
        // setIdVerificationParams follows the same rule.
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

    public byte[] verificationOctets() {
        // Throws NullPointerException if ta is null.
        byte[] uuid = ta.getValueOctets();
        byte[] app = DEREncoder.getDEREncoded(applicationFile);
        // The buffer is sized to the exact sum, so the array holds just the UUID bytes followed by
        // the encoded file.
        return ByteBuffer.allocate(uuid.length + app.length).put(uuid).put(app).array();
    }
}
