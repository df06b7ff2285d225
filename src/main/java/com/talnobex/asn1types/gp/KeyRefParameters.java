/*
 * Names the key, or pair of keys, and the crypto parameters for one crypto operation, as an ASN.1
 * sequence with application tag 6. The constructors set keyID1 and cryptoParams, and keyID2 as
 * well when two keys are passed. An optional marker field records where the key lives.
 * keyIsInAuthorisingSD creates the marker, keyIsInParentSD clears it to null, and
 * isKeyInAuthorisingSD reports whether it is present, so a fresh object reads as parent-SD until
 * the first call.
 */
package com.talnobex.asn1types.gp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Optional;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;
import com.talnobex.asn1types.talnobex.KeyInAuthorisingSD;

import java.io.IOException;

/**
 * Cryptographic parameters to use in a given crypto operation.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 6)
public class KeyRefParameters extends ASN1Encodable {

    @ASN1Optional
    @Position(0)
    private KeyInAuthorisingSD keyInAuthorisingSD;

    /**
     * keyID1 is at index 1 and cryptoParams at 2, while the optional keyID2 is at 3 even though it
     * is declared before cryptoParams.
     */
    @Position(1)
    private ObjectId keyID1;

    @ASN1Optional
    @Position(3)
    private ObjectId keyID2;

    @Position(2)
    private CryptoOperationParameters cryptoParams;

    /** Private constructor for reflexion */
    private KeyRefParameters() {}

    /**
     * Constructor with a single key
     */
    public KeyRefParameters(ObjectId keyID1, CryptoOperationParameters cryptoParams) {
        this.keyID1 = keyID1;
        this.cryptoParams = cryptoParams;
    }

    /**
     * Constructor with a pair of keys
     */
    public KeyRefParameters(ObjectId keyID1, ObjectId keyID2, CryptoOperationParameters  cryptoParams) throws IOException {
        // Callers must catch or declare IOException because of the throws clause; the body only
        // assigns the three fields.
        this.keyID1 = keyID1;
        this.keyID2 = keyID2;
        this.cryptoParams = cryptoParams;
    }

    // GETTERS

    public ObjectId getKeyID1() {
        return keyID1;
    }

    public CryptoOperationParameters getCryptoParams() {
        return cryptoParams;
    }

    public ObjectId getKeyID2() {
        return keyID2;
    }

    // SETTERS

    public void keyIsInAuthorisingSD() {
        // Each call builds a new marker holding true; the methods here never read that boolean,
        // only whether the field is null.
        keyInAuthorisingSD = new KeyInAuthorisingSD(true);
    }

    public void keyIsInParentSD() {
        keyInAuthorisingSD = null;
    }

    // OTHERS

    public boolean isKeyInAuthorisingSD() {
        return keyInAuthorisingSD != null;
    }

}
