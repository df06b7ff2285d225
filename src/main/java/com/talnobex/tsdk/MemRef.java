/*
 * Describes a region of a byte array by offset and length.
 */
package com.talnobex.tsdk;

public abstract class MemRef
{
    public byte buffer[];
    public int offset;
    public int length;
}
