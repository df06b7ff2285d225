package com.talnobex.asn1types.talnobex.private32;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;

/**
 * Cryptographic data for the secured command response.
 */
@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 9)
public class Private32CryptographicData
{
    // Empty for now
}
