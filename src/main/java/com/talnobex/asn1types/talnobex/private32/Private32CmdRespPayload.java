/*
 * Declares an APPLICATION 1 tagged type holding a return code and cryptographic data, without
 * accessors.
 */
package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Tag;

@ASN1Tag(_class = ASN1Class.APPLICATION, value = 1)
public class Private32CmdRespPayload
{
    private Long returnCode;
    private Private32CryptographicData cryptoData;
}
