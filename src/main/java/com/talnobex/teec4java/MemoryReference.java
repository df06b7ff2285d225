/*
 * A byte-array parameter tagged with a Direction. Its public size starts at the array length.
 */
package com.talnobex.teec4java;

public final class MemoryReference extends Parameter {
    public final byte[] buffer;
    public int size;

    public MemoryReference(Direction direction, byte[] buffer) {
        if (buffer == null) throw new IllegalArgumentException("buffer must not be null");

        this.direction = direction;
        this.buffer = buffer;
        this.size = buffer.length;
    }

    /**
     * Allocates a zero-filled array of the given size. A negative size makes the array creation
     * throw.
     */
    public MemoryReference(Direction direction, int size) {
        this.direction = direction;

        this.size = size;
        this.buffer = new byte[size];
    }
}
