/*
 * Empty message encoded as an ASN.1 SEQUENCE with application tag 97 and no fields of its own.
 */
package com.talnobex.asn1types.gp.commands.retrieveteedefinition;

import com.velvefen.pcd.util.asn1.ASN1Class;
import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.velvefen.pcd.util.asn1.ASN1Sequence;
import com.velvefen.pcd.util.asn1.ASN1Tag;

@ASN1Sequence
@ASN1Tag(_class = ASN1Class.APPLICATION, value = 97)
public class RetrieveTEEDefinition extends ASN1Encodable {

}
