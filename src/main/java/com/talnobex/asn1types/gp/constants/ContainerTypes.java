/*
 * Numeric codes for container types; the only entry is the generic admin container, with code 1.
 */
package com.talnobex.asn1types.gp.constants;

public enum ContainerTypes {

    ADMIN_GENERIC_CONT_TYPE(1);

    private Integer value = null;

    ContainerTypes(final Integer intVabue) {
        value = intVabue;
    }

    public Integer getValue() {
        return value;
    }

}
