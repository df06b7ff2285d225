/*
 * Runs a trusted application as a long-lived session: start opens it and blocks until the first
 * notification, stop closes it, and isStarted reports whether a session exists and is open. The
 * logger is rebuilt with its own tag but with the caller's level and use case.
 */
package com.talnobex.components.thpagent.agent;

import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.teec4java.McSession;
import com.talnobex.teec4java.exception.McException;

class MWgetAT
{
    private static final int WAIT_FOREVER = -1;
    private byte[]mwgetatBinary = null;
    private Logger log = null;
    private static final String LOG_TAG = "MWGETAT_HANDLER";
    private McSession session;

    MWgetAT(final byte[] binary, final Logger logger)
    {
        this.log = new Logger(logger.getLevel(),LOG_TAG, logger.getUseCase());
        this.mwgetatBinary = binary;
    }

    void start() throws TEEUnavailableException
    {
        // An 8-byte shared buffer is allocated; nothing is written to it here.
        session = new McSession(this.mwgetatBinary, 8, this.log);
        try
        {
            session.mcOpenTrustlet();
            session.mcWaitNotification(WAIT_FOREVER);
        }
        catch (McException e)
        {
            String msg = "unable to start MWgetAT:" + e.getMessage();
            // Only a session that actually opened is closed before the failure is wrapped and
            // rethrown.
            if (session.isSessionOpen())
            {
                this.session.close();
            }
            throw new TEEUnavailableException(msg,e);
        }
    }

    boolean stop()
    {
        // Stays true when no session was open, so stop reports success for a session that is
        // already closed.
        boolean isClosed = true;
        if (session.isSessionOpen())
        {
            isClosed = this.session.close();
            if (!isClosed)
            {
                this.log.error("unable to stop Middleware");
            }
        }

        return isClosed;
    }

    public boolean isStarted() {return this.session != null && this.session.isSessionOpen();}
}
