package com.velvefen.pcd.util.asn1;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Declares an {@link ASN1Object} subclass as having the same meaning
 * as an ASN.1 SET (i.e. a list of objects while order is not relevant).
 **/
@Retention(RetentionPolicy.RUNTIME)
public @interface ASN1Set { /* NOP */ }
