/*
 * Value subclass; its constructor copies the int argument into value.
 */
package com.talnobex.tsdk;

public class ValueOutput extends Value
{
    public ValueOutput(int ptr)
    {
        value = ptr;
    }

}
