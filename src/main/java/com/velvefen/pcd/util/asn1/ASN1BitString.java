/*
 * Models an ASN.1 BIT STRING as a bit count plus packed octets, most significant bit first, and
 * supplies its DER value encoder and a BER reader. readBER accepts only primitive, non-empty
 * elements. It strips the leading padding-count octet and derives the bit count, and the encoder
 * rebuilds that octet from the count.
 */
package com.velvefen.pcd.util.asn1;

import java.io.IOException;
import java.util.Arrays;

public class ASN1BitString {
  static final DEREncoder.DERValueEncoder DER_ENCODER = new DEREncoder.DERValueEncoder() {

    @Override
    ASN1TagValue getTag(Object object) {
      return ASN1TagValue.BIT_STRING;
    }

    @Override
    int getValueLength(Object object) {
      if (!(object instanceof ASN1BitString)) {
        throw new IllegalArgumentException(String.format("Unsupported object for BIT STRING (class %s)", object.getClass()));
      }
      ASN1BitString bitString = (ASN1BitString) object;
      // one octet for the padding count followed by the bit octets
      return bitString.bits.length + 1;
    }

    @Override
    void writeValue(DEREncoder der, Object object) throws IOException {
      if (!(object instanceof ASN1BitString)) {
        throw new IllegalArgumentException(String.format("Unsupported object for BIT STRING (class %s)", object.getClass()));
      }
      ASN1BitString bitString = (ASN1BitString) object;
      // Unused trailing bits in the last octet: for bitCount 10, -10 & 7 = 6, so the value is 06
      // followed by two bit octets.
      der.write((-bitString.bitCount) & 7);
      der.write(bitString.bits);
    }
  };

  static ASN1BitString readBER(BERDecoder der) throws IOException {
    if (der.isConstructed()) {
      throw new BERDecodingException(der, "Constructed BIT STRINGs are unsupported");
    }
    int contentLength = der.getLength();
    if (contentLength == 0) {
      throw new BERDecodingException(der, "Invalid length for a BIT STRING: 0");
    }
    byte[] contentBuffer = new byte[contentLength - 1];
    der.openContent();
    int padding = der.readByte();
    if (padding > 7) {
      throw new BERDecodingException(der, "Invalid padding count: %s (should be <=7)");
    }
    der.readBytes(contentBuffer);
    der.closeContent();
    // Example: 3 content octets with padding 6 give a 2-octet buffer and 2 * 8 - 6 = 10 bits.
    return new ASN1BitString(contentBuffer.length * 8 - padding, contentBuffer);
  }

  private int bitCount;

  private byte[] bits;

  public ASN1BitString(int bitCount, byte[] bits) {
    this.bitCount = bitCount;
    // Cuts the array down, or pads it with zeros, to exactly the octets the count needs: 10 bits
    // keep 2 octets.
    this.bits = Arrays.copyOf(bits, (bitCount + 7) / 8);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bitCount; ++i) {
      // (7 - i) & 7 picks the bit from the top of its octet: i = 0 tests 0x80, and i = 9 gives
      // (-2) & 7 = 6, testing 0x40 of the second octet.
      sb.append(((bits[i / 8] & (1 << ((7 - i) & 7))) == 0) ? 0 : 1);
    }
    return sb.toString();
  }

}
