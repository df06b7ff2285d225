/*
 * Maps integer codes to TEE client types, each typed client also carrying an internal name and a
 * TEEMode.
 */
package com.talnobex.components.thpagent.agent;

/**
 * Enumeration of TEE types supported by the agent
 */
public enum TEEClients {

    /**
     * Uses the one-argument constructor, so its internal name and mode are null.
     */
    NO_TEE_CLIENT_USED(0),
    TALNOBEX_TEE(1, "TEE", TEEMode.TEE),
    /**
     * Its code 2 equals the value of TEEMode.SWP, so a stored choice of 2 matches either
     * comparison.
     */
    WHITEBOX(2, "SWP", TEEMode.SWP);

    private final static String ILLEGAL_TEEC_INT_VALUE =
            "Unknown or illegal TEE Client type";

    private int value;
    private String internalName;
    private final TEEMode mode;

    private TEEClients(int value) {
        this.value = value;
        this.mode = null;
    }

    private TEEClients(int value, String internalName, TEEMode mode) {
        this.value = value;
        this.internalName = internalName;
        this.mode = mode;
    }

    public int getValue() {
        return value;
    }

    String getInternalName() {
        return internalName;
    }

    /**
     * Codes 0 to 2 are the only valid ones; any other, such as 3, raises AssertionError rather
     * than returning null.
     */
    public static TEEClients getTEEClientFromCode(int code) {
        switch (code) {
            case 0:
                return NO_TEE_CLIENT_USED;
            case 1:
                return TALNOBEX_TEE;
            case 2:
                return WHITEBOX;
            default:
                throw new AssertionError(ILLEGAL_TEEC_INT_VALUE);
        }
    }

    TEEMode getMode() {
        return mode;
    }

}
