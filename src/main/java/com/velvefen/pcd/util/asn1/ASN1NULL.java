/*
 * Represents ASN.1 NULL. Its encoder writes an empty value, and readBER accepts only a primitive,
 * zero-length element and returns the shared ASN1Object.NULL instance.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;

public final class ASN1NULL extends ASN1Encodable {
  
  static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {
    
    @Override
    ASN1TagValue getTag (Object object) {
      return ASN1TagValue.NULL;
    }
    
    @Override
    int getValueLength (Object object) {
      return 0;
    }
    
    @Override
    void writeValue (DEREncoder der, Object object) throws IOException {
    }
  };
  
  @Override
  public boolean equals(Object obj) {
    // Any two ASN1NULL instances are equal, which the constant hashCode matches.
    return (obj instanceof ASN1NULL) && (obj != null);
  }

  public static ASN1NULL readBER (BERDecoder der) throws IOException {
    if (der.isConstructed()) {
      throw new BERDecodingException(der, "NULL value with constructed tag");
    }
    if (der.getLength() != 0) {
      throw new BERDecodingException(der, "NULL value with non-zero length");
    }
    // Opening and closing the empty content moves the decoder past the element.
    der.openContent();
    der.closeContent();
    return ASN1Object.NULL;
  }
  
  @Override
  public int hashCode() {
    return 42;
  }
  
  @Override
  public String toString () {
    return "NULL";
  }
}
