package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to mark an {@link ASN1Object} subclass as a CHOICE object
 * (using the same meaning as the CHOICE keyword in ASN.1).
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ASN1Option { /* NOP */ }
