package com.talnobex.asn1types.talnobex;

/**
 * Allows Kinibi Administrative SD to communicate constraints which it wants the child SD to respect.
 */
public enum ForceConstraint {

    /** The enum value allows to force the block of the new child SD */
    CHILD_MUST_BE_BLOCKED(1),

    /** The enum value allows to force the "SUID Limited" property of the child SD */
    CHILD_UNBLOCK_MUST_BE_SUID_LIMITED(2);

    private final int value;

    ForceConstraint(int value) {
        this.value = value;
    }

    /**
     * Used for the creation of a bitfield of ForceConstraint that will be used as
     * the content of the "forceConstraints" option in "SDBasicSASpecificParameters".
     */
    public static Integer asASN(ForceConstraint... forceConstraints) {
        // Each constraint is a distinct bit (1, 2), so OR-ing combines them; both give 3. With no
        // arguments the result is 0; a repeated constraint leaves the value unchanged.
        int result = 0;
        for (ForceConstraint forceConstraint : forceConstraints) {
            result |= forceConstraint.getValue();
        }
        // Boxed to Integer to match the option's field type; never null.
        return (Integer)result;
    }

    public int getValue() {
        return value;
    }

}
