/*
 * Base for invocation parameters; it holds only their Direction.
 */
package com.talnobex.teec4java;

public class Parameter {
    public Direction direction;
}
