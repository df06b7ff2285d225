/*
 * Store-data message for ciphered data that is decrypted under the fixed key identifier in KEY_ID,
 * again using ECIES P-256 in decrypt mode. It adds an optional RetainInRAM flag. Both public
 * constructors go through the parent's ciphered-text constructor, and the three-argument one then
 * sets the flag. Without the flag, retainInRAM stays null. The overridden accessors read and write
 * the inherited package fields directly.
 */
package com.talnobex.asn1types.gp.commands.storedata;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Transient;
import com.talnobex.asn1types.gp.KeyRefParameters;
import com.talnobex.asn1types.gp.ObjectId;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.talnobex.RetainInRAM;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 85)
public class SessionKeyStoreData extends StoreData {
    /**
     * Marked transient so it is not an encoded field. Its bytes become the decryption key's object
     * id through getBytes() in the two-argument constructor.
     */
    @ASN1Transient
    private static final String KEY_ID = "PrK.SP.SD.TK";

    private SessionKeyStoreData() {
    }

    /**
     * Leaves both decryptionParams and decryptionParamsNull null, so neither of the parent's two
     * alternatives is filled.
     */
    private SessionKeyStoreData(UUID _taOrSd) {
        decryptionParamsNull = null;
        taOrSd = _taOrSd;
    }

    public SessionKeyStoreData(UUID _taOrSd, byte[] _message) {
        super(_taOrSd, new KeyRefParameters(new ObjectId(KEY_ID.getBytes()),
                new CryptoOperationParameters(
                        Algorithm.TEE_TT_ALG_ECIES_P256,
                        TEEOperationMode.TEE_MODE_DECRYPT
                )
        ), _message);
    }

    public SessionKeyStoreData(UUID _taOrSd, byte[] _message, boolean retainInRAM) {
        this(_taOrSd, _message);
        // Set after delegating, so the base fields are already filled. Passing false still creates
        // a RetainInRAM object, so the field is non-null either way.
        this.retainInRAM = new RetainInRAM(retainInRAM);
    }

    @ASN1Optional
    private RetainInRAM retainInRAM = null;

    @Override
    public UUID getTaOrSd() {
        return taOrSd;
    }

    @Override
    public void setTaOrSd(UUID taOrSd) {
        this.taOrSd = taOrSd;
    }

    @Override
    public KeyRefParameters getDecryptionParams() {
        return decryptionParams;
    }

    @Override
    public void setDecryptionParams(KeyRefParameters decryptionParams) {
        this.decryptionParams = decryptionParams;
    }

    @Override
    public byte[] getCipheredText() {
        return cipheredText;
    }

    @Override
    public void setCipheredText(byte[] cipheredText) {
        this.cipheredText = cipheredText;
    }

    public RetainInRAM getRetainInRAM() {
        return retainInRAM;
    }

    public void setRetainInRAM(boolean retainInRAM) {
        this.retainInRAM = new RetainInRAM(retainInRAM);
    }

    public void setRetainInRAM(RetainInRAM retainInRAM) {
        this.retainInRAM = retainInRAM;
    }
}
