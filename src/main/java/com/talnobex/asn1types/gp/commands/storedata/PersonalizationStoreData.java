/*
 * Builds a store-data message whose ciphered payload is decrypted with a key the caller names,
 * with the crypto parameters fixed to ECIES over P-256 in decrypt mode. It shares application tag
 * 85 with its parent.
 */
package com.talnobex.asn1types.gp.commands.storedata;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.talnobex.asn1types.gp.KeyRefParameters;
import com.talnobex.asn1types.gp.ObjectId;
import com.talnobex.asn1types.gp.UUID;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;
import com.talnobex.asn1types.gp.cryptooperationparameters.CryptoOperationParameters;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 85)
public class PersonalizationStoreData extends StoreData {
    // for asn1 decoder
    private PersonalizationStoreData() {

    }

    public PersonalizationStoreData(UUID _taOrSd, byte[] _message, ObjectId _keyId) {
        // Only the key identifier varies between instances; the algorithm and mode are always the
        // same.
        super(_taOrSd, new KeyRefParameters(_keyId, new CryptoOperationParameters(Algorithm.TEE_TT_ALG_ECIES_P256,
                TEEOperationMode.TEE_MODE_DECRYPT)), _message);
    }
}
