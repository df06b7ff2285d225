/*
 * Base store-data message: an ASN.1 SEQUENCE with application tag 85 that names a target by UUID.
 * It carries either ciphered text with the key parameters to decrypt it, or clear text marked by
 * an explicit ASN.1 NULL in place of those parameters. Each public constructor fills exactly one
 * of these two pairs and leaves the other null. Subclasses fix the key parameters and may add
 * fields.
 */
package com.talnobex.asn1types.gp.commands.storedata;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1NULL;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.KeyRefParameters;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.storeddataobject.StoredDataObject;
import lombok.AccessLevel;
import lombok.NoArgsConstructor;

@NoArgsConstructor(access = AccessLevel.PACKAGE)
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 85)
public class StoreData extends ASN1Encodable {
    /**
     * 0x7F55 is the two-byte form of the annotation's tag. The first byte 0x7F means application
     * class, constructed, with the tag number in the next byte, which is 0x55 = 85.
     */
    public static final long TAG_VALUE = 32597; // application tag
    @Position(0)
    UUID taOrSd;
    @Position(1)
    @ASN1Optional
    KeyRefParameters decryptionParams;
    @Position(3)
    @ASN1Optional
    byte[] cipheredText;
    /**
     * Declared after position 3 but numbered 2; the Position values run 0 to 4 independently of
     * declaration order.
     */
    @Position(2)
    @ASN1Optional
    ASN1NULL decryptionParamsNull;
    @Position(4)
    @ASN1Optional
    StoredDataObject clearText;

    /**
     * Sets only the target; every other field stays null until a public constructor or a setter
     * fills it.
     */
    protected StoreData(UUID _taOrSd) {
        taOrSd = _taOrSd;
    }

    public StoreData(UUID _taOrSd, KeyRefParameters _keyId, byte[] _message) {
        this(_taOrSd);
        decryptionParams = _keyId;
        cipheredText = _message;
    }

    public StoreData(UUID _taOrSd, StoredDataObject _clearText) {
        this(_taOrSd);
        decryptionParamsNull = new ASN1NULL();
        clearText = _clearText;
    }

    public UUID getTaOrSd() {
        return taOrSd;
    }

    public void setTaOrSd(UUID taOrSd) {
        this.taOrSd = taOrSd;
    }

    public KeyRefParameters getDecryptionParams() {
        return decryptionParams;
    }

    public void setDecryptionParams(KeyRefParameters decryptionParams) {
        this.decryptionParams = decryptionParams;
    }

    public ASN1NULL getDecryptionParamsNull() {
        return decryptionParamsNull;
    }

    public void setDecryptionParamsNull(ASN1NULL decryptionParamsNull) {
        this.decryptionParamsNull = decryptionParamsNull;
    }

    public byte[] getCipheredText() {
        return cipheredText;
    }

    public void setCipheredText(byte[] cipheredText) {
        this.cipheredText = cipheredText;
    }

    public StoredDataObject getClearText() {
        return clearText;
    }

    public void setClearText(StoredDataObject clearText) {
        this.clearText = clearText;
    }
}
