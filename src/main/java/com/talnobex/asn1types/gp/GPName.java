package com.talnobex.asn1types.gp;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Identifier name used by GlobalPlatform to specify data types
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface GPName {

    /**
     * Read at runtime through reflection, since retention is RUNTIME.
     */
    String name();

}
