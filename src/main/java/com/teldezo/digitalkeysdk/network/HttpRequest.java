package com.teldezo.digitalkeysdk.network;

import android.content.Context;

/**
 * The served HTTP client (com.github.kevinsawicki.http.HttpRequest), with the screen that made the
 * request.
 */
public class HttpRequest extends com.github.kevinsawicki.http.HttpRequest {

    /**
     * Not set by the constructor. It stays null until a caller assigns it.
     */
    public Context lastActivity;

    public HttpRequest(CharSequence url, String method) throws HttpRequestException {
        super(url, method);
    }
}
