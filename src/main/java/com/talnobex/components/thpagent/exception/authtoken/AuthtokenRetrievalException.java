package com.talnobex.components.thpagent.exception.authtoken;

/**
 * An exception was raised while retrieving the AuthToken
 */
@SuppressWarnings("unused")
public class AuthtokenRetrievalException extends RuntimeException {
    /**
     * Unchecked, so callers are not forced to declare or catch it; the cause is kept for
     * diagnosis.
     */
    public AuthtokenRetrievalException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
