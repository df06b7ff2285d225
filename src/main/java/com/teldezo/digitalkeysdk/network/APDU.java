package com.teldezo.digitalkeysdk.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one response row: index, response data and status word.
 */
public class APDU {

    public Map<String, String> getHashMap() {
        Map<String, String> map = new HashMap<>();
        map.put("index", index);
        map.put("resData", resData);
        map.put("resSW", resSW);
        return map;
    }

    public JSONObject getJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("index", index);
        json.put("resData", resData);
        json.put("resSW", resSW);
        return json;
    }

    public String index;
    public String resData;
    public String resSW;

    @Override
    public String toString() {
        return "APDU{index=" + index + ", resData=" + resData + ", resSW=" + resSW + "}";
    }


}
