/*
 * Holds one session with a trusted application identified by a UUID, opened through the native
 * Teec bridge in the constructor on the given Context. Every invoke overload funnels into the
 * five-parameter form, which logs the parameters, calls Teec.invokeCommand with the stored handle
 * and hands the returned status and origin to Teec.errorToException. close(boolean) releases the
 * handle and can also close the Context, and finalize closes a handle that was never released.
 */
package com.talnobex.teec4java;

import android.util.Base64;

import com.talnobex.components.thpagent.agent.LogLevel;
import com.talnobex.components.thpagent.agent.Logger;
import com.talnobex.teec4java.exception.TeeException;
import com.talnobex.utils.HexUtils;

public final class TalnobexSession implements Session {

    private Logger log;

    /**
     * Native session handle; 0 means no open session, and close and finalize both rely on that
     * value.
     */
    private long session;

    private byte[] uuid;

    private boolean open = false;

    private Context context;


    /**
     * Create a TalnobexSession instance. On construction a session with the TA UUID specified is opened.
     *
     * @param context Context instance to create the session on.
     * @param uuid    The UUID of the TA.
     * @param logger  A Logger instance which we'll create our child from.
     * @throws TeeException If opening the session failed.
     */
    public TalnobexSession(Context context, byte[] uuid, Logger logger) throws TeeException {
        this.uuid = uuid;
        this.context = context;
        this.log = new Logger(logger.getLevel(), "TEEC4JAVA", logger.getUseCase());
        // The native call fills this in with the status and error origin, which are read after it
        // returns.
        NativeReturn nativeReturn = new NativeReturn();
        if (logger.isLoggable(LogLevel.DEBUG)) {
            logger.debug("opening session to " + HexUtils.toHexString(uuid));
        }
        // The handle is stored and open is set before the status check below, so open reflects
        // only whether a non-zero handle came back.
        this.session = Teec.openSession(this.context.getContext(), uuid, nativeReturn);
        if (this.session != 0) {
            open = true;
        }
        Teec.errorToException(nativeReturn.getStatus(), nativeReturn.getOrigin(), "TEEC_openSession");
    }


    @Override
    public void invoke(int command) throws TeeException {
        // Unused parameter slots are passed as null down to the five-parameter overload.
        invoke(command, null, null, null, null);
    }

    @Override
    public void invoke(int command, MemoryReference param_0) throws TeeException {
        invoke(command, param_0, null, null);
    }

    @Override
    public void invoke(int command, MemoryReference param_0, MemoryReference param_1) throws TeeException {
        invoke(command, param_0, param_1, null, null);
    }

    @Override
    public void invoke(int command, MemoryReference param_0, MemoryReference param_1, MemoryReference param_2) throws TeeException {
        invoke(command, param_0, param_1, param_2, null);
    }


    @Override
    public void invoke(int command, MemoryReference param_0, MemoryReference param_1, MemoryReference param_2, MemoryReference param_3) throws TeeException {
        NativeReturn nativeReturn = new NativeReturn();

        // Parameter dumps are built only at TRACE level, since each input buffer is encoded twice.
        if (this.log.isLoggable(LogLevel.TRACE)) {
            logParameter(param_0, 0);
            logParameter(param_1, 1);
            logParameter(param_2, 2);
            logParameter(param_3, 3);
        }

        if (this.log.isLoggable(LogLevel.DEBUG)) {
            this.log.debug(String.format("InvokeCommand with command id 0x%X started", command));
        }
        Teec.invokeCommand(this.session, command, param_0, param_1, param_2, param_3, nativeReturn);

        if (this.log.isLoggable(LogLevel.DEBUG)) {
            this.log.debug(String.format("InvokeCommand result: 0x%08X", nativeReturn.getStatus()));
        }

        Teec.errorToException(nativeReturn.getStatus(), nativeReturn.getOrigin(), "TEEC_invokeCommand");
    }

    /**
     * Logs the direction of a non-null parameter. Only for an input direction with a buffer does
     * it also log the buffer, once as single-line Base64 (NO_WRAP) and once as hex. Null
     * parameters produce no output.
     */
    private void logParameter(MemoryReference memoryReference, int index) {
        if (memoryReference != null) {
            if (this.log.isLoggable(LogLevel.TRACE)) {
                this.log.trace("parameter %d type is %s", index, memoryReference.direction.name());
                if (memoryReference.direction.isInput && memoryReference.buffer != null) {
                    this.log.trace("InvokeCommand parameter %d buffer (base64):%s", index, Base64.encodeToString(memoryReference.buffer, Base64.NO_WRAP));
                    this.log.trace("InvokeCommand parameter %d buffer (hex): %s", index, HexUtils.toHexString(memoryReference.buffer));
                }
            }
        }
    }

    @Override
    public void close(boolean closeContext) {
        if (this.log.isLoggable(LogLevel.DEBUG)) {
            this.log.debug("closing session to %s ", HexUtils.toHexString(this.uuid));
        }
        // The session is closed before the optional Context close, and session is zeroed so that
        // finalize does not close it again.
        Teec.closeSession(this.session);
        this.session = 0;
        this.open = false;
        if (this.log.isLoggable(LogLevel.DEBUG)) {
            this.log.debug("closed session to %s ", HexUtils.toHexString(this.uuid));
        }
        // The Context is closed only when asked; close() passes false, so the Context stays open.
        if (closeContext) {
            this.log.trace("clearing context");
            context.close();
            this.log.trace("context cleared");
        }
    }

    @Override
    public void close() {
        close(false);
    }

    /*
        @see java.lang.Object#finalize()
         */
    @Override
    protected void finalize() throws Throwable {
        // Runs only for a handle that close never released, since close sets session to 0.
        if (this.session != 0) {
            Teec.closeSession(session);
        }
        super.finalize();
        this.open = false;
    }

    @Override
    public boolean isOpen() {
        return open;
    }
}
