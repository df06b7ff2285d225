/*
 * Models an ASN.1 SEQUENCE with APPLICATION tag 1 that holds a numeric return code and a Tee
 * response. Both setters return this, so the two members can be filled in one chained expression.
 */
package com.talnobex.asn1types.gp.cmdresppayload.getteedefresp;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;
import com.velvefen.pcd.util.asn1.Position;
import com.talnobex.asn1types.gp.Tee;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class GetTeeDefRespCmdRespPayload extends ASN1Encodable {

    @Position(0)
    private Long returnCode;

    @Position(1)
    private Tee response;

    public Long getReturnCode() {
        return returnCode;
    }

    public GetTeeDefRespCmdRespPayload setReturnCode(Long returnCode) {
        this.returnCode = returnCode;
        return this;
    }

    public Tee getResponse() {
        return response;
    }

    public GetTeeDefRespCmdRespPayload setResponse(Tee response) {
        this.response = response;
        return this;
    }

}
