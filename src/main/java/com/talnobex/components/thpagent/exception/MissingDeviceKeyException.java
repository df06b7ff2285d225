/*
 * A TEEUnavailableException subtype whose only constructor passes a native return code to its
 * parent along with the message.
 */
package com.talnobex.components.thpagent.exception;

public class MissingDeviceKeyException extends TEEUnavailableException
{
    public MissingDeviceKeyException (String detailMessage, Long nativeReturnCode)
    {
        super(detailMessage, nativeReturnCode);
    }
}
