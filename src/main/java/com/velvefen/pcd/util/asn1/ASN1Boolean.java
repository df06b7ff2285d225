/*
 * Wraps a mutable boolean as an ASN.1 BOOLEAN, but its DER encoder accepts a java.lang.Boolean
 * rather than this class and always writes a one-octet value.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;

public final class ASN1Boolean extends ASN1Encodable {

  static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {

    @Override
    ASN1TagValue getTag(Object object) {
      return ASN1TagValue.BOOLEAN;
    }

    @Override
    void writeValue(DEREncoder der, Object object) throws IOException {
      if (!(object instanceof Boolean)) {
        throw new IllegalArgumentException(String.format("Unsupported object for BOOLEAN (class %s)", object.getClass()));
      }
      // DER requires TRUE to be all ones (0xFF) and FALSE to be 0x00.
      der.write(((Boolean) object) ? new byte[] {(byte) 0xFF} : new byte[] {0x00});
    }

    @Override
    int getValueLength(Object object) {
      return 1;
    }

  };

  private boolean value;

  public ASN1Boolean(boolean value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return Boolean.toString(value);
  }

  public boolean isValue() {
    return value;
  }

  public void setValue(boolean value) {
    this.value = value;
  }

  @Override
  public boolean equals(Object obj) {
    return (obj instanceof ASN1Boolean) && (value == ((ASN1Boolean) obj).isValue());
  }

  @Override
  public int hashCode() {
    // A constant hash stays consistent with equals, which compares only the wrapped value.
    return 42;
  }
}
