/*
 * Drives one trusted application session through two commands in a fixed order: first an install
 * request carrying the SDTA binary, then, on the same session, a device key check, and maps the
 * outcome to an LTAResult. Both commands share one buffer layout: a command id at offset 0, a
 * return code at offset 4 preset to -1, a done flag at offset 8, and for the install a length and
 * the binary after that. Only the install step opens the trustlet, and
 * installSDTAAndCheckDeviceKey closes the session on every path.
 */
package com.talnobex.components.thpagent.agent;

import com.talnobex.components.thpagent.exception.MissingDeviceKeyException;
import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.teec4java.McSession;
import com.talnobex.teec4java.SharedBuffer;
import com.talnobex.teec4java.exception.McException;
import com.talnobex.teec4java.values.TlApiErrors;

class LTA
{
    /**
     * INIT_SDTA is returned when the device key check succeeds, START_MIDDLEWARE when it throws
     * MissingDeviceKeyException.
     */
    static enum LTAResult{ INIT_SDTA,START_MIDDLEWARE}

    /**
     * Byte offsets into the shared buffer; each int slot is four bytes wide.
     */
    private static final int COMMAND_ID_INDEX = 0;
    private static final int RETURN_CODE_INDEX = 4;
    private static final int DONE_INDEX = 8;
    private static final int UNSET_VALUE = -1;
    private static final int DONE_VALUE = 0;
    /**
     * Passed to mcWaitNotification, so each command blocks until the trusted application signals
     * back.
     */
    private static final int WAIT_FOREVER = -1;

    private Logger logger;
    private byte[] ltaBinary;
    private byte[] sdtaBinary;

    LTA(final byte[] ltaBinary, final byte[] sdtaBinary,final  Logger logger)
    {
        this.ltaBinary = ltaBinary;
        this.sdtaBinary = sdtaBinary;
        this.logger = logger;
    }

    LTAResult installSDTAAndCheckDeviceKey() throws TEEUnavailableException
    {
        // The buffer is sized for the install request: four 4-byte ints (command id, return code,
        // done flag, length) make 16 bytes, plus the SDTA itself; e.g. a 1000-byte SDTA needs 1016
        // bytes.
        McSession ltaSession = new McSession(ltaBinary, sdtaBinary.length+16 , this.logger);
        // A 10000 ms timeout and one retry are set on the session before any command is sent.
        ltaSession.setTimeoutInMs(10000);
        ltaSession.setRetryAttempts(1);

        try
        {
            installSDTA(this.sdtaBinary, ltaSession);
            checkDeviceKey(ltaSession);
            return LTAResult.INIT_SDTA;
        }
        catch (MissingDeviceKeyException e)
        {
            return LTAResult.START_MIDDLEWARE;
        }
        finally
        {
            ltaSession.close();
        }
    }

    private void installSDTA(final byte[] sdta, final McSession ltaSession) throws TEEUnavailableException
    {
        SharedBuffer sharedBuffer;
        try
        {
            sharedBuffer = ltaSession.getSharedBuffer();
        }
        catch (McException e)
        {
            throw new TEEUnavailableException("Unable to allocate the shared buffer for LTA (SDTA install)", e);
        }

        // Relative puts write the header in the same order as the offset constants that
        // checkDeviceKey uses, followed by the length and the binary.
        sharedBuffer.putInt(LTACommands.INSTALL_SDTA.getCommandId());
        sharedBuffer.putInt(UNSET_VALUE);
        sharedBuffer.putInt(DONE_VALUE);
        sharedBuffer.putInt(sdta.length);
        logger.trace("putting sdta binary in the LTA shared buffer");
        sharedBuffer.put(sdta);

        try
        {
            // The trustlet is opened only here, so checkDeviceKey must run after this method on
            // the same session.
            ltaSession.mcOpenTrustlet();
            ltaSession.mcNotify();
            ltaSession.mcWaitNotification(WAIT_FOREVER);
        }
        catch (McException e)
        {
            String msg = "unable to execute LTA to install SDTA:" + e.getMessage();
            throw new TEEUnavailableException(msg, e);
        }
        // The reply is read from the same buffer object the request was written into.
        int returnCode = sharedBuffer.getInt(RETURN_CODE_INDEX);
        if (returnCode != TlApiErrors.TLAPI_OK.getValue())
        {
            throw new TEEUnavailableException(ltaErrorCodeToString("LTA was unable to install SDTA. Error ", returnCode),
                    (long) returnCode);
        }
        this.logger.debug("LTA installed successfully");
    }

    private String ltaErrorCodeToString(final String msg, final int errorCode)
    {
        // A code with a TlApiErrors entry is shown as its name plus hex; one without is shown as
        // hex alone, e.g. 42 with no entry gives msg followed by 0x0000002A.
        TlApiErrors lastKnownError = TlApiErrors.fromErrorCode(errorCode);
        String hexErrorCodeAsString = String.format("0x%08X", errorCode);
        StringBuilder detailedMessage = new StringBuilder(msg);

        if (lastKnownError == null)
        {
            detailedMessage.append(hexErrorCodeAsString);
        }
        else
        {
            detailedMessage.append(lastKnownError.name());
            detailedMessage.append(" (");
            detailedMessage.append(hexErrorCodeAsString);
            detailedMessage.append(")");
        }
        return detailedMessage.toString();
    }

    private void checkDeviceKey(McSession ltaSession) throws TEEUnavailableException
    {
        SharedBuffer sharedBuffer;
        try
        {
            sharedBuffer = ltaSession.getSharedBuffer();
        }
        catch (McException e)
        {
            throw new TEEUnavailableException("unable to get shared buffer from the secure world:" + e.getError().name(), e);
        }
        // Absolute puts overwrite only the first 12 bytes; the SDTA length and binary from the
        // install step stay in the buffer after them.
        sharedBuffer.putInt(COMMAND_ID_INDEX, LTACommands.CHECK_DEVICE_KEY.getCommandId());
        sharedBuffer.putInt(RETURN_CODE_INDEX, UNSET_VALUE);
        sharedBuffer.putInt(DONE_INDEX, DONE_VALUE);
        try
        {
            ltaSession.mcNotify();
            ltaSession.mcWaitNotification(WAIT_FOREVER);
        }
        catch (McException e)
        {
            throw new TEEUnavailableException("unable to notify LTA to check the device key: " + e.getMessage(), e);
        }

        int returnCode = UNSET_VALUE;
        try
        {
            returnCode = ltaSession.getSharedBuffer().getInt(RETURN_CODE_INDEX);
        }
        catch (McException mcException)
        {
            throw new TEEUnavailableException("unable to get the shared buffer for LTA (Device key check)", mcException);
        }

        // Any non-OK code is treated as a missing key and raised as MissingDeviceKeyException,
        // which the caller turns into START_MIDDLEWARE.
        if (returnCode != TlApiErrors.TLAPI_OK.getValue())
        {
            throw new MissingDeviceKeyException(ltaErrorCodeToString("LTA was unable to open the device key. Error: ",
                    returnCode), (long) returnCode);
        }

        this.logger.debug("Device key is present");
    }
}
