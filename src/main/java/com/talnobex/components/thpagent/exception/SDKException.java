/*
 * Checked exception for SDK failures, which Outcome maps to SDK_ERROR.
 */
package com.talnobex.components.thpagent.exception;

import com.velvefen.pcd.util.asn1.BERDecodingException;

public class SDKException extends Exception
{
    private static final String ASN1_PARSING_ERROR = "Error while parsing ASN.1 structure";

    public SDKException (String message, Throwable cause)
    {
         super(message, cause);
    }

    /**
     * Wraps a BER decoding failure under a fixed message and keeps the original as the cause.
     */
    public SDKException (BERDecodingException e)
    {
        super(ASN1_PARSING_ERROR, e);
    }

    public SDKException (String message)
    {
        super(message);
    }
}
