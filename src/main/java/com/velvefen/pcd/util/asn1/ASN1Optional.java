package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to mark a {@link ASN1Object} subclass's field as OPTIONAL
 * (using the same meaning as the OPTIONAL keyword in ASN.1): the field
 * may have the null value in a DER-encoded object.
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ASN1Optional { /* NOP */ }
