/*
 * Wraps one Boolean flag as an ASN.1 type tagged PRIVATE 34, with an empty constructor, a value
 * constructor and a setter.
 */
package com.talnobex.asn1types.talnobex;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.ASN1Type;

@ASN1Tag(_class = ASN1Class.PRIVATE, value = 34)
@ASN1Type
public class RetainInRAM extends ASN1Encodable {

    private Boolean retainInRAM;

    public RetainInRAM() {
    }

    public RetainInRAM(boolean retainInRAM) {
        this.retainInRAM = retainInRAM;
    }

    /**
     * The field is null after the no-argument constructor, so calling this before a value is set
     * or decoded throws NullPointerException when it unboxes.
     */
    public boolean isRetainInRAM() {
        return retainInRAM;
    }

    public void setRetainInRAM(boolean retainInRAM) {
        this.retainInRAM = retainInRAM;
    }
}
