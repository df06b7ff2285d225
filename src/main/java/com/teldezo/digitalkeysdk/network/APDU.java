/*
 * Holds three public response strings and loads the sdklib2 native library when the class
 * initializes, before its native map, JSON and toString methods run.
 */
package com.teldezo.digitalkeysdk.network;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APDU {
    static {
        System.loadLibrary("sdklib2");
    }

    public native Map<String, String> getHashMap();

    public native JSONObject getJSONObject() throws JSONException;

    public String index;
    public String resData;
    public String resSW;

    @Override
    public native String toString();


}
