package com.velvefen.pcd.util.asn1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares an {@link ASN1Object} subclass as having the same meaning
 * as an ASN.1 SEQUENCE (i.e. a list of objects).
 **/
@Retention(RetentionPolicy.RUNTIME)
public @interface ASN1Sequence { /* NOP */ }
