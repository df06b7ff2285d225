/*
 * Holds one card response as strings (index, response data and status word) and turns it into
 * either a string map or a JSON object; the two forms differ only in the resData entry.
 */
package com.cn.brarora.digitalcarkey.network.dkc.data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class APDU {
    public String index;
    public String resData;
    public String resSW;

    public Map<String, String> getHashMap() {
        Map<String, String> iSetting = new HashMap<String, String>();
        iSetting.put("index", index);
        iSetting.put("resData", resData);
        iSetting.put("resSW", resSW);
        return iSetting;
    }


    /**
     * Unlike getHashMap, the JSON resData carries the data followed by the status word, so resData
     * "12" with resSW "34" is sent as "1234", and resSW is also sent on its own.
     */
    public JSONObject getJSONObject() throws JSONException {
        JSONObject item = new JSONObject();
        item.put("index", index);
        item.put("resData", resData + resSW);  // Send resSW and resData to one place
        item.put("resSW", resSW);

        return item;
    }

    @Override
    public String toString() {
        return "APDU{" +
                "index=" + index +
                ", resData='" + resData + '\'' +
                ", resSW=" + resSW +
                '}';
    }
}
