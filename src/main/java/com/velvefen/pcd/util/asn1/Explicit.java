package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * To be put on a class definition, allowing a DER encoding that will have the
 * according custom tag in front of a SEQUENCE or SET instead of SEQUENCE or SET
 * tag. Not meant to be used directly, but meaningful only on the a specific tag
 *         annotation (see ASN.1 standard for better comprehension).
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Explicit {

}
