package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field as transient (i.e. it isn't used in binary DER/BER encoding).
 * This annotation is useful to represent in an ASN1Object-derived class
 * fields that are not part of the encoding (cached fields, getters/setters,
 * field wrappers, etc.).
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ASN1Transient { /* NOP */ }
