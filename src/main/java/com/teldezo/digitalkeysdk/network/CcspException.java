package com.teldezo.digitalkeysdk.network;

import com.google.gson.JsonObject;

/**
 * Carries the HTTP status, the raw response body and its parsed JSON when the body was a JSON
 * object.
 */
public class CcspException extends Exception {

    private int statusCode;
    private String body;
    private JsonObject json;

    public CcspException(int statusCode, String body) {
        // Used when there is no parsed body, so json is null and the message is "unknown error".
        this(statusCode, body, null, "unknown error");
    }

    public CcspException(int statusCode, String body, JsonObject json, String message) {
        super(message);
        this.statusCode = statusCode;
        this.body = body;
        this.json = json;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getBody() {
        return body;
    }

    public JsonObject getJson() {
        return json;
    }
}
