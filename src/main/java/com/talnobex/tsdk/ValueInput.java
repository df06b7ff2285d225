/*
 * Value subclass that sets value from its constructor argument.
 */
package com.talnobex.tsdk;

public class ValueInput extends Value
{
    public ValueInput(int ptr)
    {
        value = ptr;
    }

}
