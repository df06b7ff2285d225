package com.velvefen.pcd.util.asn1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation for java fields
 *
 * applying this annotation to a field indicates that any tag on the type of that field
 * should be explicit. See {@link ASN1Tag}
 *
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ASN1Explicit {
}
