/*
 * Key usage flags, one bit each from 0x01 to 0x40, so they can be OR-ed into a mask. The values
 * are held as boxed Integers.
 */
package com.talnobex.asn1types.gp.constants;

public enum UsageFlags {
    
    TEE_USAGE_EXTRACTABLE(0x00000001),
    TEE_USAGE_ENCRYPT(0x00000002),
    TEE_USAGE_DECRYPT(0x00000004),
    TEE_USAGE_MAC(0x00000008),
    TEE_USAGE_SIGN(0x00000010),
    TEE_USAGE_VERIFY(0x00000020),
    TEE_USAGE_DERIVE(0x00000040);
    
    private Integer value = null;

    private UsageFlags(final Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
