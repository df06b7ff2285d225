/*
 * Wraps Android's Log with a threshold level, a tag and an optional use case. Each public logging
 * method compares its own level against the threshold, formats the message with String.format,
 * prefixes the use case's lifecycle operation when one is set, and returns whether anything was
 * written. logException walks an exception's cause chain through a private unformatted path, and
 * setLevel changes the threshold on a live instance.
 */
package com.talnobex.components.thpagent.agent;

import android.util.Log;

import java.util.Locale;

public class Logger
{
    /**
     * Threshold: a message is written only when its level's number is at least this one's.
     */
    private LogLevel level;
    private String tag;
    /**
     * May be null, in which case messages carry no prefix.
     */
    private UseCases useCase;

    public Logger(final LogLevel level, final String tag, final UseCases useCase)
    {
        this.level = level;
        this.tag = tag;
        this.useCase = useCase;
    }

    public Logger(final LogLevel level, final String tag)
    {
        this(level, tag, null);
    }

    public boolean isLoggable(final LogLevel level)
    {
        // The ordering comes entirely from LogLevel.getLevel(); e.g. with an INFO threshold, a
        // DEBUG message passes only if DEBUG's number is not below INFO's.
        return level.getLevel() >= this.level.getLevel();
    }

    /**
     * Returns true when the message was handed to Log.v, so callers can tell a suppressed call
     * from a written one.
     */
    public boolean trace(final String message, Object... args)
    {
        if (LogLevel.TRACE.getLevel() >= this.level.getLevel())
        {
            Log.v(tag, getMessage(message, args));
            return true;
        }
        return false;
    }

    public boolean debug(final String message, Object... args)
    {
        if (LogLevel.DEBUG.getLevel() >= this.level.getLevel())
        {
            Log.d(tag, getMessage(message, args));
            return true;
        }
        return false;
    }

    public boolean debug(final Throwable t, final String message, Object... args)
    {
        if (LogLevel.DEBUG.getLevel() >= this.level.getLevel())
        {
            Log.d(tag, getMessage(message, args), t);
            return true;
        }
        return false;
    }

    public boolean info(final String message, Object... args)
    {
        if (LogLevel.INFO.getLevel() >= this.level.getLevel())
        {
            Log.i(tag, getMessage(message, args));
            return true;
        }
        return false;
    }

    public boolean info(final Throwable t, final String message, Object... args)
    {
        if (LogLevel.INFO.getLevel() >= this.level.getLevel())
        {
            Log.i(tag, getMessage(message, args), t);
            return true;
        }
        return false;
    }

    public boolean warn(final String message, Object... args)
    {
        if (LogLevel.WARNING.getLevel() >= this.level.getLevel())
        {
            Log.w(tag, getMessage(message, args));
            return true;
        }
        return false;
    }

    public boolean warn(final Throwable t, final String message, Object... args)
    {
        if (LogLevel.WARNING.getLevel() >= this.level.getLevel())
        {
            Log.w(tag, getMessage(message, args), t);
            return true;
        }
        return false;
    }
    public boolean error(final String message, Object... args)
    {
        if (LogLevel.ERROR.getLevel() >= this.level.getLevel())
        {
            Log.e(tag, getMessage(message, args));
            return true;
        }

        return false;
    }

    public boolean error(final Throwable t, final String message, Object... args)
    {
        if (LogLevel.ERROR.getLevel() >= this.level.getLevel())
        {
            Log.e(tag, getMessage(message, args), t);
            return true;
        }

        return false;
    }

    /**
     * Logs the top message, then one line per cause numbered from 1; e.g. t caused by A caused by
     * B gives three lines: top, level 1 (A), level 2 (B).
     */
    public void logException(final Throwable t, final LogLevel level)
    {
        if (isLoggable(level))
        {
            // A null message from t appears as the text null through string concatenation.
            logMessage(level, "top level error message:" + t.getMessage());

            Throwable cause = t.getCause();
            int level_index = 1;
            while (cause != null)
            {
                // Locale.US keeps the counter's digits the same whatever the device locale is.
                logMessage(level, String.format(Locale.US,
                        "level %d cause: type %s, message %s", (level_index++),
                        cause.getClass().getName(), cause.getMessage()));
                cause = cause.getCause();
            }
        }
    }

    public LogLevel getLevel()
    {
        return this.level;
    }

    /**
     * Writes msg unformatted; args and the use-case prefix are not applied here.
     */
    private boolean logMessage(final LogLevel level,final String msg, Object... args)
    {
        if (isLoggable(level))
        {
            // A level matching none of the five branches writes nothing yet still returns true.
            if (level.equals(LogLevel.TRACE))
            {
                Log.v(tag, msg);
            }
            else if (level.equals(LogLevel.DEBUG))
            {
                Log.d(tag, msg);
            }
            else if (level.equals(LogLevel.INFO))
            {
                Log.i(tag, msg);
            }
            else if (level.equals(LogLevel.WARNING))
            {
                Log.w(tag, msg);
            }
            else if (level.equals(LogLevel.ERROR))
            {
                Log.e(tag, msg);
            }
            return true;
        }
        return false;
    }

    private String getMessage(String message, Object... args)
    {
        // E.g. a use case whose lifecycle operation is X, with message "n=%d" and argument 3,
        // gives "X:n=3".
        StringBuilder print = new StringBuilder(useCase == null ? "" : useCase.getLifecycleOperation() + ":");
        print.append(String.format(message, args));
        return print.toString();
    }

    public UseCases getUseCase(){return this.useCase;}

    /**
     * Returns this so the call can be chained; later calls on the same instance use the new
     * threshold.
     */
    public Logger setLevel(final LogLevel level)
    {
        this.level = level;
        return this;
    }
}
