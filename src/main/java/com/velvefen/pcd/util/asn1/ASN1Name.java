package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for java elements that have an alternative name when represented in ASN1
 *
 */
@Retention (RetentionPolicy.RUNTIME)
@Target ({ ElementType.TYPE, ElementType.FIELD })
public @interface ASN1Name {
  
  // The name used for the annotated type or field in place of its Java name.
  String       value ();
}
