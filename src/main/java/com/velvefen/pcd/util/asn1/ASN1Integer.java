/*
 * Holds only the DER encoder for INTEGER. It accepts BigInteger, Integer, Long or Short and writes
 * the minimal two's-complement octets from BigInteger.toByteArray.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.math.BigInteger;

class ASN1Integer {

  static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {

    @Override
    ASN1TagValue getTag(Object object) {
      return ASN1TagValue.INTEGER;
    }

    private BigInteger getBigint(Object i) {
      if (i instanceof BigInteger) {
        return (BigInteger) i;
      }
      else if (i instanceof Integer) {
        return BigInteger.valueOf((Integer) i);
      }
      else if (i instanceof Long) {
        return BigInteger.valueOf((Long) i);
      }
      else if (i instanceof Short) {
        return BigInteger.valueOf((Short) i);
      }
      else {
        throw new IllegalArgumentException(String.format("ASN1Integer DER_ENCODER: class not supported: %s", i.getClass()));
      }
    }

    @Override
    void writeValue(DEREncoder der, Object object) throws IOException {
      der.write(getBigint(object).toByteArray());
    }

    @Override
    int getValueLength(Object object) {
      BigInteger i = getBigint(object);
      // BigInteger works in magnitude-sign form, we need two's complement
      int len = (i.bitLength() + 7) / 8;
      if (len == 0) {
        len = 1;
      }
      // One extra octet is needed when the top bit of len octets disagrees with the sign. For 128:
      // bitLength 8, len 1, bit 7 set while positive, so 2 octets (00 80). For -128: bitLength 7,
      // len 1, bit 7 set and negative, so 1 octet. For 0, len is raised to 1.
      return (i.testBit(len * 8 - 1) != (i.signum() < 0)) ? (len + 1) : len;
    }
  };
}
