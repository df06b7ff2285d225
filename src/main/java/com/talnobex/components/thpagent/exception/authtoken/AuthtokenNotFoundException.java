package com.talnobex.components.thpagent.exception.authtoken;

/**
 * Thrown when an AuthToken was not found
 */
@SuppressWarnings("unused")
public class AuthtokenNotFoundException extends AuthtokenRetrievalException {
    /**
     * The cause passed to the constructor is kept so callers can see the underlying failure.
     */
    public AuthtokenNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
