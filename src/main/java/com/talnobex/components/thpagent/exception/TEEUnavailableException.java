package com.talnobex.components.thpagent.exception;

/**
 * Generic exception thrown when we are unable to get hold of the TEE.
 */
public class TEEUnavailableException extends Exception
{
    /**
     * Set only by the message-and-code constructor; every other constructor leaves it null.
     */
    private Long nativeReturnCode;

    public TEEUnavailableException (String message)
    {
        super(message);
    }

    public TEEUnavailableException (String message, Long nativeReturnCode)
    {
        super(message);
        this.nativeReturnCode = nativeReturnCode;
    }

    public TEEUnavailableException (String message, Throwable cause)
    {
        super(message, cause);
    }

    public Long getNativeReturnCode ()
    {
        return nativeReturnCode;
    }
}
