/*
 * Describes a public key through its attributes, numeric type, bit size and ObjectTypes constant.
 * Each implementation shown derives getKeyType from getObjectType.
 */
package com.talnobex.asn1types.gp.uuidverificationparameters;

import com.talnobex.asn1types.gp.attribute.Attribute;
import com.talnobex.asn1types.gp.constants.ObjectTypes;

import java.util.List;

public interface Key {

	public List<Attribute> getKeyAttributes();

	public long getKeyType();

	public int getKeySize();

	public ObjectTypes getObjectType();

}
