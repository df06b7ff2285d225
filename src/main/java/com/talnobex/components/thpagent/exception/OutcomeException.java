/*
 * Checked exception that can also report the installed TA version. The shorter constructors leave
 * that version null.
 */
package com.talnobex.components.thpagent.exception;

public class OutcomeException extends Exception
{
    private Long installedTAVersion;

    public OutcomeException (Throwable cause, String msg, Long installedTAVersion)
    {
        super(msg, cause);
        this.installedTAVersion = installedTAVersion;
    }

    public OutcomeException (Throwable cause, String msg)
    {
        this(cause, msg, null);
    }

    public OutcomeException (Throwable cause)
    {
        // Reuses the cause's message, so a null cause throws NullPointerException here.
        this(cause, cause.getMessage(), null);
    }

    public Long
    getInstalledTAVersion ()
    {
        return installedTAVersion;
    }

}
