/*
 * Carries an algorithm and an operation mode as plain integers, so the ASN.1 layer encodes two
 * integers in sequence order. The public constructor takes the enums and stores their values.
 * Reading back is uneven: the mode getter turns the integer into an enum again, while the
 * algorithm getter returns the raw integer.
 */
package com.talnobex.asn1types.gp.cryptooperationparameters;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.constants.Algorithm;
import com.talnobex.asn1types.gp.constants.TEEOperationMode;

/**
 * The algorithm and the operation mode of a crypto operation, encoded under APPLICATION tag 5 as
 * their integer values.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 5)
public class CryptoOperationParameters extends ASN1Encodable {

    /**
     * Position 0 puts the algorithm first in the sequence, ahead of the mode.
     */
    @Position(0)
    private Integer algorithm;

    @Position(1)
    private Integer operationMode;

    private CryptoOperationParameters() {
    }

    /**
     * Neither argument may be null, because getValue is called on each.
     */
    public CryptoOperationParameters(Algorithm algorithm, TEEOperationMode operationMode) {
        this.algorithm = algorithm.getValue();
        this.operationMode = operationMode.getValue();
    }

    public Integer getAlgorithm() {
        return algorithm;
    }

    public TEEOperationMode getOperationMode() {
        // The enum is rebuilt from the stored integer on every call.
        return TEEOperationMode.fromInt(operationMode);
    }
}
