package com.velvefen.pcd.util.asn1;

/**
 * Enumeration for the tag classes presented in X.690:
 * UNIVERSAL, APPLICATION, CONTEXT, PRIVATE
 *
 */
public enum ASN1Class {
  /**
   * The ordinal order matches the two class bits of an X.690 identifier octet, from 0 to 3.
   */
  UNIVERSAL, APPLICATION, CONTEXT, PRIVATE;
}
