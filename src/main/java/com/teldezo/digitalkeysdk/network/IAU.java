/*
 * Holds three response strings set once by the constructor; getHashMap copies them into a new map
 * under the keys index, resData and resSW on each call, and toString prints them in the same
 * order.
 */
package com.teldezo.digitalkeysdk.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IAU {
    String index;
    String resData;
    String resSW;

    public IAU(String index, String resData, String resSW) {
        this.index = index;
        this.resData = resData;
        this.resSW = resSW;
    }

    public Map<String, String> getHashMap() {
        Map<String, String> map = new HashMap<>();
        map.put("index", index);
        map.put("resData", resData);
        map.put("resSW", resSW);
        return map;
    }


    public native JSONObject getJSONObject() throws JSONException;

    @Override
    public String toString() {
        return "IAU{index=" + index + ", resData=" + resData + ", resSW=" + resSW + "}";
    }

}
