/*
 * Maps each TEEC parameter direction to its numeric code and to input and output flags. Value
 * codes 1 to 3 and temporary memref codes 5 to 7 each cover input, output and both, in that order.
 */
package com.talnobex.teec4java;

public enum Direction {
    TEEC_NONE(0, false, false),

    TEEC_VALUE_INPUT(1, true, false),
    TEEC_VALUE_OUTPUT(2, false, true),
    TEEC_VALUE_INOUT(3, true, true),

    TEEC_MEMREF_TEMP_INPUT(5, true, false),
    TEEC_MEMREF_TEMP_OUTPUT(6, false, true),
    TEEC_MEMREF_TEMP_INOUT(7, true, true);

    int value;
    boolean isInput, isOutput;

    Direction(int value, boolean isInput, boolean isOutput) {
        this.value = value;
        this.isInput = isInput;
        this.isOutput = isOutput;
    }

    public int getValue() {
        return value;
    }

    public boolean isInput() {
        return isInput;
    }

    public boolean isOutput() {
        return isOutput;
    }
}
