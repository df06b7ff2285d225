package com.velvefen.pcd.util.asn1;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an element (e.g. a class or a field) as having an associated ASN.1
 * tag and class.
 **/
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.TYPE })
public @interface ASN1Tag {
	/** The tag number of the element **/
	public int value();

	/** The ASN1 class of the element. **/
	public ASN1Class _class() default ASN1Class.CONTEXT;
}
