package com.velvefen.pcd.util.asn1;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

/**
 * maps a specific previously decoded ASN1 value to a type
 * (see {@link ASN1DefinedBy})
 *
 */
public interface ASN1Definer {
  /**
   * maps a specific previously decoded ASN1 value into its associated 
   * encodable ASN1 type
   * 
   * @param field field meant to receive the decoded ASN1 object
   * @return the type of the encodable ASN1 object to be found at this field
   */
  public Type getFieldType(Field field);
}
