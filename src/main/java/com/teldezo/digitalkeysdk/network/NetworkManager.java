/*
 * Sends JSON POST requests and turns each reply into a Gson JsonObject or a CcspException.
 * postDataWithAccessToken reads the token from DigitalKeySdkManager and passes it to
 * postDataWithToken, which builds the request with getPostRequest and a Bearer header. send
 * serializes the params, sends them, reads status and body and disconnects, and toJsonObject
 * parses the body and throws for any status other than 200 or 204. retryCount on the shared
 * instance drives the single retry after a 401 or 403.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.net.HttpURLConnection;
import java.util.Map;

public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();


    private static final String GRANT_TYPE_REFRESH_TOKEN = "refresh_token";
    private static final String GRANT_TYPE_AUTHORIZATION_CODE = "authorization_code";
    private static final String GRANT_TYPE_DELETE = "delete";

    /**
     * 0 outside a retry, 1 while the retry after a 401 or 403 is running; only the synchronized
     * postDataWithToken reads or writes it.
     */
    private int retryCount = 0;

    private static final String HTTP_HEADER_NAME = "Authorization";
    private static final String HTTP_HEADER_VALUE = "Bearer ";

    private static final int CONNECTION_TIME_OUT = 30 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;
    private static NetworkManager singletonInstance = null;

    public static NetworkManager getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new NetworkManager();
        }
        return singletonInstance;
    }

    public synchronized native JsonObject getData(Context context, String url, Map<String, Object> params) throws CcspException;


    /**
     * The token is read at call time, so the retry in postDataWithToken, which comes back through
     * here, sends whatever token the manager holds then.
     */
    synchronized JsonObject postDataWithAccessToken(Context context, String url, Map<String, Object> params) throws CcspException
    {
        String accessToekn = DigitalKeySdkManager.getInstance().getAccessToken();
        return postDataWithToken(context, url, params, accessToekn);
    }




    /**
     * A 401 or 403 triggers exactly one new attempt. A second 401 or 403 in a row is thrown; the
     * counter is back at 0 once the retry has ended, however it ended. Any other CcspException is
     * swallowed and null is returned.
     */
    synchronized JsonObject postDataWithToken (Context context, String url, Map<String, Object> params, String accessToken) throws CcspException {
        HttpRequest request = getPostRequest(url);
        request.lastActivity = context;
        request.header(HTTP_HEADER_NAME, HTTP_HEADER_VALUE + accessToken);
        JsonObject result = null;
        // the token itself is kept out of the log
        Log.d(TAG, HTTP_HEADER_NAME  + ":"  + HTTP_HEADER_VALUE + "***");
        try {
            result = send(request, params);
            // Also runs when the retry itself succeeds, so the counter is 0 after every successful
            // request.
            retryCount = 0;
        } catch (CcspException e) {
            CcspException ccspException = e;
            int status = e.getStatusCode();
            e.getBody();
            e.getJson();

            if(status == HttpURLConnection.HTTP_FORBIDDEN || status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Log.d(TAG, "accessToekn expired.");
                // retry once; a failure on the retry is thrown
                if(retryCount != 0 ) {
                    throw ccspException;
                }
                retryCount++;
                try {
                    // Synchronized locks are reentrant, so this nested call does not block. Trace:
                    // the first try gets 401 with retryCount 0, the counter becomes 1, the nested
                    // try gets 403, sees 1 and throws, and this finally resets the counter to 0 as
                    // the exception passes up.
                    return postDataWithAccessToken(context, url, params);
                } finally {
                    retryCount = 0;
                }
            }
        }
        // Null also comes back for a 200 or 204 reply whose body is not a JSON object.
        return result;
    }

    synchronized native JsonObject postData(Context context, String url, Map<String, Object> params) throws CcspException;


    /**
     * Params, when present, become the JSON body via Gson; null params leave the body null. The
     * status is read before the body, and the connection is closed only after both have been read.
     */
    private JsonObject send(HttpRequest request, Map<String, Object> params) throws CcspException {
        String body = null;
        Log.v(TAG, "send request : " + request.toString());


        if (params != null) {
            String p = new Gson().toJson(params);
            Log.v(TAG, "send Params [" + p + "]");
            body = p;
        }

        int statusCode;
        request.contentType("application/json", "UTF-8");
        request.send(body);
        statusCode = request.code();
        Log.v(TAG, "send statusCode [" + statusCode + "]");

        body = request.body();
        Log.v(TAG, "recv body [" + body + "]");
        request.disconnect();

        return toJsonObject(statusCode, body);
    }

    private native JsonObject getData(HttpRequest request) throws CcspException;

    /**
     * Parse errors never escape: a null body, text that is not JSON, or JSON that is not an object
     * leaves json null. Statuses 200 and 204 return json as it is; any other status throws.
     */
    private JsonObject toJsonObject (int statusCode, String body) throws CcspException {
        JsonObject json = null;
        String errMessage = null;

        try {
            Gson gson = new Gson();
            json = gson.fromJson(body, JsonElement.class).getAsJsonObject();
        } catch(Exception e) {
        }

        if (  statusCode != HttpURLConnection.HTTP_OK &&
              statusCode != HttpURLConnection.HTTP_NO_CONTENT) {
            if(json != null) {
                // Message order: a non-empty "error" field, else "errMsg", else "unknown error".
                // Example: status 400 with {"error":"","errMsg":"expired"} gives the message
                // "expired".
                errMessage = (json.get("error") == null ? "" : json.get("error").getAsString());

                if(TextUtils.isEmpty(errMessage)) {
                    if(json.get("errMsg") != null) {
                        String errMsg = json.get("errMsg").getAsString();
                        errMessage = errMsg;
                    } else {
                        errMessage = "unknown error";
                    }
                }

                throw new CcspException(statusCode, body, json, errMessage);
            } else {
                // Without a parsable JSON object the exception still carries the status and raw
                // body, but its message and json are null.
                throw new CcspException(statusCode, body, null, errMessage);
            }
        }

        return json;
    }

    private native HttpRequest getRequest(String url);
    private native HttpRequest getRequest(String url, Map<String, Object> params);
    private HttpRequest getPostRequest(String url) {
        HttpRequest request = new HttpRequest(url, HttpRequest.METHOD_POST);
        request.connectTimeout(CONNECTION_TIME_OUT);
        request.readTimeout(READ_TIME_OUT);
        return request;
    }
    private native HttpRequest getPutRequest(String url);
    private native HttpRequest getDeleteRequest(String url);
}
