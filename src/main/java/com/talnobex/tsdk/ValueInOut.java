/*
 * Value subclass whose constructor stores its int argument in value.
 */
package com.talnobex.tsdk;

public class ValueInOut extends Value
{
    public ValueInOut(int ptr)
    {
        value = ptr;
    }

}
