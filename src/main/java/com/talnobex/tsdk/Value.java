/*
 * Abstract holder of a single public int field named value.
 */
package com.talnobex.tsdk;

public abstract class Value
{
    public int value;
}
