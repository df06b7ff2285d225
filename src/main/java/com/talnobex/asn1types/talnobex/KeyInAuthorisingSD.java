/*
 * Wraps a single optional Boolean flag as an ASN.1 type tagged PRIVATE 35; the public constructor
 * sets it, and the private no-argument one is kept for the ASN.1 layer.
 */
package com.talnobex.asn1types.talnobex;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

@ASN1Tag(_class = ASN1Class.PRIVATE, value = 35)
@ASN1Type
public class KeyInAuthorisingSD extends ASN1Encodable {
    /**
     * Stays null until the public constructor or decoding fills it, and the getter returns it
     * boxed, so callers can see null.
     */
    private Boolean keyInAuthorisingSD = null;

    private KeyInAuthorisingSD() {
        // ASN1 constructor
    }

    public KeyInAuthorisingSD(boolean keyInAuthorisingSD) {
        this.keyInAuthorisingSD = keyInAuthorisingSD;
    }

    public Boolean getKeyInAuthorisingSD() {
        return keyInAuthorisingSD;
    }
}
