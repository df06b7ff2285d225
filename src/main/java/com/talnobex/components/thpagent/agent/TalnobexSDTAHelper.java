/*
 * Sends SDTA commands through a TEE client session that is opened on first use and kept open
 * across init and authorization calls until closeSessionToSDTA closes it. Authorization requests
 * go in as a temporary input buffer, and the reply comes back through a fixed-size output buffer
 * trimmed to the reported length. An init failure that signals a missing auth token becomes
 * INIT_GET_AT instead of an exception.
 */
package com.talnobex.components.thpagent.agent;

import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.teec4java.Context;
import com.talnobex.teec4java.Direction;
import com.talnobex.teec4java.MemoryReference;
import com.talnobex.teec4java.Session;
import com.talnobex.teec4java.TalnobexSession;
import com.talnobex.teec4java.exception.TaException;
import com.talnobex.teec4java.exception.TeeException;
import com.talnobex.teec4java.values.TlApiErrors;
import com.talnobex.utils.HexUtils;

class TalnobexSDTAHelper extends SDTAHelper {

    //NOTE: this is NOT a constraint on the overall length of asn1CmdReq!
    //  you can have commands which are longer than this buffer sizes!
    private static final int RETBUF_SIZE = 10240; //(bytes)

    //Trusted App UUID for SDTA
    //UUID: 603E1482-A5C6-5582-B919-D3016A171FC5
    static final byte[] SDTA_UUID = {
            (byte) 0x60, (byte) 0x3E, (byte) 0x14, (byte) 0x82,
            (byte) 0xA5, (byte) 0xC6, (byte) 0x55, (byte) 0x82,
            (byte) 0xB9, (byte) 0x19, (byte) 0xD3, (byte) 0x01,
            (byte) 0x6A, (byte) 0x17, (byte) 0x1F, (byte) 0xC5
    };

    private static final int SDTA_INITIALIZE = 0x696E6974; //hexadecimal utf8 string 'init'
    /**
     * Command ID passed to invoke for every authorization request.
     */
    private static final int TAF_HANDLE_AUTHORIZATION = 0x00C20000;

    private Session session;
    /**
     * Records whether this helper opened a session; set on opening, cleared only when
     * closeSessionToSDTA closes a live session.
     */
    private boolean open;

    TalnobexSDTAHelper(Logger logger) {
        super(logger);
    }

    @Override
    byte[] sendAuthCommand(byte[] asn1CmdReq) throws TEEUnavailableException {

        // Opens a session only if none exists or the previous one was closed.
        initSessionToSDTA();

        final MemoryReference p0 = new MemoryReference(Direction.TEEC_MEMREF_TEMP_INPUT, asn1CmdReq);
        // A fresh RETBUF_SIZE output buffer is made for each call; after invoke, p1.size holds the
        // reply length.
        final MemoryReference p1 = new MemoryReference(Direction.TEEC_MEMREF_TEMP_OUTPUT, new byte[RETBUF_SIZE]);

        try {
            session.invoke(TAF_HANDLE_AUTHORIZATION, p0, p1);
        } catch (TeeException e) {
            throw new TEEUnavailableException("failed ", e);
        }

        if (log.isLoggable(LogLevel.TRACE)) {
            log.trace("Command successfully executed. Response length is " + p1.size);
        }

        byte[] rawResponse;

        // Trims the buffer when the reply is shorter: a 300-byte reply is copied into a new
        // 300-byte array. Otherwise the whole buffer is returned as is.
        if (p1.size < p1.buffer.length) {
            rawResponse = new byte[p1.size];
            System.arraycopy(p1.buffer, 0, rawResponse, 0, p1.size);

        } else {
            rawResponse = p1.buffer;

        }

        if (log.isLoggable(LogLevel.TRACE)) {
            log.trace("Raw SDTA response: " + HexUtils.toHexString(rawResponse));
        }

        return rawResponse;
    }

    @Override
    SDTAInitResult sendInitCommand(byte[] asn1InitReqIv) throws TEEUnavailableException {

        initSessionToSDTA();

        try {
            // Without an init payload the command is invoked with no parameters.
            if (null == asn1InitReqIv) {
                session.invoke(SDTA_INITIALIZE);
            } else {
                final MemoryReference p0 = new MemoryReference(Direction.TEEC_MEMREF_TEMP_INPUT, asn1InitReqIv);
                session.invoke(SDTA_INITIALIZE, p0);
            }
            return SDTAInitResult.INIT_OK;
        } catch (TaException e) {
            // Only this TA status maps to INIT_GET_AT; any other TA or TEE failure is rethrown as
            // TEEUnavailableException.
            if (e.getStatus() == TlApiErrors.E_SDTA_AUTHTOKEN_MISSING.getValue()) {
                return SDTAInitResult.INIT_GET_AT;
            } else {
                throw new TEEUnavailableException("SDTA initialization failed: " + e.getMessage(), e);
            }
        } catch (TeeException e) {
            throw new TEEUnavailableException("SDTA initialization failed: " + e.getMessage(), e);
        }
    }

    @Override
    void closeSessionToSDTA() {

        // Does nothing if no session exists or it is already closed.
        if (null != session && session.isOpen()) {

            log.debug("closing session to SDTA");

            session.close(true);
            open = false;
        }
    }

    @Override
    boolean isOpen() {
        return open;
    }

    private void initSessionToSDTA() throws TEEUnavailableException {

        if (null == session || !session.isOpen()) {

            try {

                log.trace("creating context");
                // A context and session are created anew each time; a TeeException from either
                // becomes TEEUnavailableException.
                Context context = new Context(null);
                log.trace("context created");
                session = new TalnobexSession(context, SDTA_UUID, log);

                log.debug("session successfully opened to SDTA");
                open = true;

            } catch (TeeException e) {
                throw new TEEUnavailableException("unable to open a session to SDTA:" + e.getMessage());
            }
        }
    }
}
