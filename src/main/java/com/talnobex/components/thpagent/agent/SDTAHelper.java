/*
 * Defines the shared flow for sending an ASN.1 command to the SDTA and checking its answer,
 * leaving the transport to subclasses. executeCommand sends the request and reads the return code
 * from a SecurityContainer decoded from the raw reply. It checks that code against the caller's
 * accepted codes and, only on TEEC_SUCCESS with a target class, decodes the reply again as that
 * type. Transport, parsing and unexpected-code failures reach the caller as an OutcomeException
 * tagged with the device serial number. The three shorter overloads pass null for the missing
 * class or serial number.
 */
package com.talnobex.components.thpagent.agent;

import com.velvefen.pcd.util.asn1.ASN1Encodable;
import com.talnobex.components.thpagent.agent.asn1.cmdresp.SecurityContainer;
import com.talnobex.components.thpagent.exception.OutcomeException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.teec4java.values.TeeErrors;
import com.talnobex.utils.ASN1Utils;

/**
 * Abstract class defining related SDTA operations
 */
abstract class SDTAHelper {

    /**
     * Outcome of an init command: the subclass shown here returns INIT_GET_AT when the TA reports
     * a missing auth token, so the caller knows one is needed.
     */
    enum SDTAInitResult {
        INIT_OK,
        INIT_GET_AT
    }

    protected Logger log;

    SDTAHelper(Logger logger) {
        log = logger;
    }

    /**
     * Must return the raw reply bytes; executeCommand turns a TEEUnavailableException thrown here
     * into an OutcomeException.
     */
    abstract byte[] sendAuthCommand(byte[] asn1CmdReq) throws TEEUnavailableException;

    abstract SDTAInitResult sendInitCommand(byte[] asn1InitReqIv) throws TEEUnavailableException;

    abstract void closeSessionToSDTA();

    abstract boolean isOpen();

    public <T extends ASN1Encodable> ExecuteCommandResult executeCommand(
            byte[] asn1CmdReq,
            Class<T> asn1Class,
            Long deviceSerialNumber,
            String currentLifecycleOperation,
            TeeErrors... expectedReturnCodes) throws OutcomeException {

        ExecuteCommandResult commandResult;

        try {

            // Checked first so a call with no accepted codes fails fast; this
            // IllegalArgumentException is not an OutcomeException, so it escapes without the
            // lifecycle error log below.
            if (null == expectedReturnCodes || 0 == expectedReturnCodes.length) {

                throw new IllegalArgumentException("the list of valid return codes is empty");
            }

            byte[] rawResponse = null;

            TeeErrors sdtaReturnCode = null;

            try {

                rawResponse = sendAuthCommand(asn1CmdReq);

                // Only the return code is needed at this point, so the reply is first decoded as
                // the common SecurityContainer envelope; the typed decode comes later.
                final SecurityContainer securityContainer = ASN1Utils.decodeASN1(rawResponse, SecurityContainer.class);

                sdtaReturnCode = TeeErrors.fromReturnCode(securityContainer.getReturnCode().intValue());

            } catch (TEEUnavailableException e) {

                // %08X prints the native code as eight uppercase hex digits, e.g. 255 becomes
                // 0x000000FF.
                String errorMessage = String.format("unable to send command to SDTA, returned result: 0x%08X, message: %s",
                        e.getNativeReturnCode(), e.getMessage());

                log.error(errorMessage);

                throw new OutcomeException(e, errorMessage, deviceSerialNumber);

            } catch (SDKException e) {

                String errorMessage = String.format("unable to parse response from SDTA, error: %s",
                        e.getMessage());

                log.error(errorMessage);

                throw new OutcomeException(e, errorMessage, deviceSerialNumber);
            }

            boolean isExpectedValue = false;

            // Linear scan that stops at the first accepted code equal to the one returned.
            outer_for:
            for (TeeErrors expectedValue : expectedReturnCodes) {

                if (expectedValue == sdtaReturnCode) {

                    isExpectedValue = true;

                    break outer_for;
                }
            }

            if (!isExpectedValue) {

                String errorMessage = String.format("SDTA returned an unexpected value: 0x%08X",
                        sdtaReturnCode.getValue());

                log.error(errorMessage);

                log.trace("expected values for this command:");

                for (TeeErrors expectedValue : expectedReturnCodes) {

                    log.trace(" %s (0x%08X)", expectedValue.name(), expectedValue.getValue());
                }

                // An unexpected code is wrapped as a TEEUnavailableException carrying that code,
                // so callers see it like a transport failure.
                TEEUnavailableException teeUnavailableException =
                        new TEEUnavailableException(errorMessage, Long.valueOf(sdtaReturnCode.getValue()));

                throw new OutcomeException(teeUnavailableException, errorMessage, deviceSerialNumber);
            }

            log.debug("SDTA returned the expected value %s (0x%08X)",
                    sdtaReturnCode.name(), sdtaReturnCode.getValue());

            // The reply is decoded into asn1Class only on TEEC_SUCCESS; with accepted codes
            // {TEEC_SUCCESS, E} and reply E, the result holds a null instance plus the raw bytes.
            if (TeeErrors.TEEC_SUCCESS.equals(sdtaReturnCode) && null != asn1Class) {

                try {

                    T responseInstance = ASN1Utils.decodeASN1(rawResponse, asn1Class);

                    return new ExecuteCommandResult(responseInstance, rawResponse, sdtaReturnCode);

                } catch (SDKException e) {

                    String errorMessage = String.format("error while deserializing the SDTA response to a %s instance",
                            asn1Class.getName());

                    log.error(errorMessage);

                    throw new OutcomeException(e, errorMessage, deviceSerialNumber);
                }
            }

            // Reached for any accepted non-success code, or when no class was requested.
            commandResult = new ExecuteCommandResult(null, rawResponse, sdtaReturnCode);

        } catch (OutcomeException e) {

            // Each OutcomeException from the steps above is logged again with the operation name
            // and rethrown unchanged.
            log.error("error while executing '%s' - %s",
                    currentLifecycleOperation, e.getMessage());

            throw e;
        }

        log.debug("Successfully executed '%s'",
                currentLifecycleOperation);

        return commandResult;
    }

    ExecuteCommandResult executeCommand(
            byte[] asn1CmdReq,
            String currentLifecycleOperation,
            TeeErrors... expectedReturnCodes) throws OutcomeException {

        // Passes null for both the target class and the serial number, so no typed response is
        // decoded.
        return executeCommand(asn1CmdReq, null, null, currentLifecycleOperation, expectedReturnCodes);
    }

    ExecuteCommandResult executeCommand(
            byte[] asn1CmdReq,
            Long deviceSerialNumber,
            String currentLifecycleOperation,
            TeeErrors... expectedReturnCodes) throws OutcomeException {

        return executeCommand(asn1CmdReq, null, deviceSerialNumber, currentLifecycleOperation, expectedReturnCodes);
    }

    <T extends ASN1Encodable> ExecuteCommandResult executeCommand(
            byte[] asn1CmdReq,
            Class<T> asn1Class,
            String currentLifecycleOperation,
            TeeErrors... expectedReturnCodes) throws OutcomeException {

        return executeCommand(asn1CmdReq, asn1Class, null, currentLifecycleOperation, expectedReturnCodes);
    }

}
