/*
 * Attribute identifiers for ECC public values, the curve and a secret value. The ECC entries use
 * the same numbers as ObjectOperationAttributes.
 */
package com.talnobex.asn1types.gp.constants;

public enum WellKnownAttributes {
    
    TEE_ATTR_ECC_PUBLIC_VALUE_X(0xD0000141L),
    TEE_ATTR_ECC_PUBLIC_VALUE_Y(0xD0000241L),
    TEE_ATTR_SECRET_VALUE(0xC0000000L),
    TEE_ATTR_ECC_CURVE(0xF0000441L)
    ;
    
    private final long value;

    private WellKnownAttributes(final long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
    
    

}
