package com.teldezo.digitalkeysdk.network;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same three fields as APDU, but set once through the constructor and visible only inside the
 * package.
 */
public class IAU {
    String index;
    String resData;
    String resSW;

    static {
        System.loadLibrary("sdklib2");
    }

    public IAU(String index, String resData, String resSW) {
        this.index = index;
        this.resData = resData;
        this.resSW = resSW;
    }

    public native Map<String, String> getHashMap();


    public native JSONObject getJSONObject() throws JSONException;

    @Override
    public native String toString();

}
