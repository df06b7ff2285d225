package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an {@link ASN1Object}-based class as an ASN.1-compatible
 * object. The annotation annotated objects can be DER-encoded
 * or BER-decoded.
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ASN1Type { /* NOP */ }
