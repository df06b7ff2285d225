/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.talnobex.components.thpagent.exception;

public class BlockingCallOnMainThreadException extends RuntimeException
{
    public BlockingCallOnMainThreadException (String message)
    {
        super(message);
    }
}
