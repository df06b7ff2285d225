package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * To be put on a field of type AbstractASN1, for marking the position of the
 * field in a ASN1Sequence or ASN1Set. By default, fields are inserted in the
 * given order, but the Position Tag allows to reorder the fields. Fields
 * position can be Integers from 0 to n, and must all exist, which means that no
 * integer can be used 2 times and then no integer can be skipped.
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface Position {

	// Zero-based index; the positions in a class must form the contiguous range 0 to n with no
	// duplicates.
	int value();

}
