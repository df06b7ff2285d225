/*
 * Checked exception with wrap-only, message-only and message-plus-cause constructors. Each cause
 * must be an Exception rather than any Throwable.
 */
package com.talnobex.components.thpagent.exception;

public class NotPermittedException extends Exception
{
    public NotPermittedException (Exception e)
    {
        super(e);
    }

    public NotPermittedException (String message)
    {
        super(message);
    }

    public NotPermittedException (String message, Exception cause)
    {
        super(message, cause);
    }

}
