package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field whose concrete type is not fixed but is determined, when
 * decoding BER data, by an {@link ASN1Definer} on the basis of previously
 * decoded data.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface ASN1DefinedBy {
  /**
   * The ASN1Definer class used to find the type of the field
   * when decoding BER data into java objects.
   */
  Class<? extends ASN1Definer>  value();
}
