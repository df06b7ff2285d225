package com.talnobex.components.thpagent.agent;

/**
 * Enumeration of the TEE modes obtainable by the THPAgent
 */
public enum TEEMode {

    /**
     * The numeric values do not follow declaration order. FALLBACK is 3, and getTeecChoice results
     * are compared against these values, so they must not be renumbered.
     */
    FALLBACK(3), TEE(1), SWP(2);

    private int value;

    private TEEMode(int value) {
        this.value = value;
    }

    /**
     * Gets the enumeration as int
     *
     * @return the int value of the enum
     */
    public int getValue() {
        return value;
    }

    /**
     * Builder method to convert from int to the enumeration type
     *
     * @param enumValue the integer to be converted
     * @return the respective enum value
     * @throws AssertionError if the supplied argument has no mapping to a valid instance of {@link TEEMode}
     */
    public static TEEMode fromInt(int enumValue) {
        switch (enumValue) {
            case 1:
                return TEE;
            case 2:
                return SWP;
            case 3:
                return FALLBACK;
            default:
                throw new AssertionError("the supplied value is not valid");

        }
    }

    @Override
    public String toString(){
        return name();
    }
}
