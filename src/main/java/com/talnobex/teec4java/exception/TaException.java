package com.talnobex.teec4java.exception;

import com.talnobex.teec4java.values.TeeOrigin;

/**
 * This class is used to publish the various errors that occurred in the TA.
 */
public class TaException extends TeeException {

    /**
     * Status code returned by the trusted application, kept so callers can read it as a number.
     */
    private int status;

    private String message;

    /**
     * @param operation The mobicore driver operation in which the error occurred.
     * @param status    The status code to generate the message of.
     */
    public TaException(String operation, int status) {
        // The origin is always fixed to trusted application for this exception.
        super(operation, TeeOrigin.ORIGIN_TRUSTED_APP.getValue());
        // Formats the status as 8 uppercase hex digits. For example, 0x10A prints as 0000010A.
        this.message = "TEE operation '" + operation + "' returned TA error " + String.format("%08X", status);
        this.status = status;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    public int getStatus(){
        return this.status;
    }


}
