package com.cn.brarora.digitalcarkey.network;

/**
 * An HTTP error of the app's servers (account, sign-in, digital key): the status, the body and its
 * JSON (errCode, errMsg, errBody), as the SDK's CcspException carries them.
 */
public class CcspException extends com.teldezo.digitalkeysdk.network.CcspException {

    public CcspException(com.teldezo.digitalkeysdk.network.CcspException e) {
        // Copies status, body, JSON and message, so callers catch the app's type and keep every
        // field of the SDK's.
        super(e.getStatusCode(), e.getBody(), e.getJson(), e.getMessage());
    }
}
