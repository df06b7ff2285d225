/*
 * Records how an operation ended: its event type, the throwable if any, which TEE client was used,
 * and the TA version. Failure constructors choose SDK_ERROR for an SDKException and ERROR for
 * anything else. Success constructors leave the exception null.
 */
package com.talnobex.components.thpagent.event;

import com.talnobex.components.thpagent.agent.TEEClients;
import com.talnobex.components.thpagent.agent.Utils;
import com.talnobex.components.thpagent.exception.SDKException;

public class Outcome
{
    /**
     * Null stands for an unknown version, so both version getters return null for it.
     */
    public static final Long TA_VERSION_UNKNOWN = null;

    private EventType   eventType;
    private Throwable   exception;
    private TEEClients  teeClient;
    private Long        taVersion;

    public Outcome (TEEClients teeClient, Long taVersion)
    {
        this.eventType = EventType.SUCCESSFUL;
        this.taVersion = taVersion;
        this.teeClient = teeClient;
    }

    public Outcome (Throwable throwable)
    {
        this(throwable, TEEClients.NO_TEE_CLIENT_USED, TA_VERSION_UNKNOWN);
    }

    /**
     * An SDKException or any subclass yields SDK_ERROR. Any other throwable, including null,
     * yields ERROR because instanceof is false for null.
     */
    public Outcome (Throwable throwable, TEEClients teeClient, Long taVersion)
    {
        if (throwable instanceof SDKException)
        {
            this.eventType = EventType.SDK_ERROR;
        }
        else
        {
            this.eventType = EventType.ERROR;
        }
        this.exception = throwable;
        this.taVersion = taVersion;
        this.teeClient = teeClient;
    }

    public Outcome (Throwable throwable, TEEClients teeClient)
    {
        this(throwable, teeClient, TA_VERSION_UNKNOWN);
    }

    /**
     * A success built with no arguments defaults to the WHITEBOX client and an unknown version.
     */
    public Outcome ()
    {
        this.eventType = EventType.SUCCESSFUL;
        this.teeClient = TEEClients.WHITEBOX;
        this.taVersion = TA_VERSION_UNKNOWN;
    }

    public EventType
    getEventType ()
    {
        return this.eventType;
    }

    public Throwable
    getException ()
    {
        return this.exception;
    }

    public TEEClients
    getTeeClient ()
    {
        return this.teeClient;
    }

    public Long
    getTaVersion ()
    {
        return this.taVersion;
    }

    public String
    getHumanReadableTaVersion ()
    {
        if (this.taVersion == null)
        {
            return null;
        }

        // Only the low 32 bits reach Utils.versionToString, since intValue truncates the long.
        return Utils.versionToString(this.taVersion.intValue());
    }

    public void
    setException (Throwable exception)
    {
        this.exception = exception;
    }

    /**
     * Returns this so the version can be chained onto a new outcome. The event type is left
     * unchanged.
     */
    public Outcome
    setTaVersion (Long taVersion)
    {
        this.taVersion = taVersion;
        return this;
    }
}
