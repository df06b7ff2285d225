/*
 * Maps an ASN.1 SEQUENCE under application tag 1 that holds one return code, with the annotations
 * telling the library how to encode the field.
 */
package com.talnobex.components.thpagent.agent.asn1.cmdresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class CommandResponsePayload extends ASN1Encodable
{
    /**
     * Position 0 makes this the first and only element of the sequence, and it stays null until
     * set.
     */
    @Position(0)
    private Long returnCode;

    public Long
    getReturnCode ()
    {
        return returnCode;
    }

    public void
    setReturnCode (Long returnCode)
    {
        this.returnCode = returnCode;
    }
}
