/*
 * Reports back the car's answers for phone keys issued again during a key sync. It works like the
 * first-issue report but uses interface code Y1608l on the SYC path. Each IAU entry becomes a map
 * via getHashMap, and the list is posted in clear with the customer number and uid. Only rspCode
 * 0000 returns the reply, 2002 to 2004 raise baned and the rest raise unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for reqReIssuePhoneKeyResult: it reports what the car answered to each phone key issued again
 * by a key sync, as {index, resData, resSW}.
 */
final class ReqReIssuePhoneKeyResult implements Callable {
    final Context context;
    final IauPhoneKeyList phoneKeyList;
    final String uid;
    ReqReIssuePhoneKeyResult(Context context, IauPhoneKeyList phoneKeyList, String uid) {
        this.context = context;
        this.phoneKeyList = phoneKeyList;
        this.uid = uid;
    }
    @Override
    public Object call() throws Exception {
        return call_2();
    }
    public JsonObject call_2() throws Exception {
        String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/SYC/G/" + "reqReIssuePhoneKeyResult.do");

        String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

        List<Map<String, String>> resultList = new ArrayList<>();
        // Order follows getResult. An empty result posts an empty list, while a null result throws
        // NullPointerException here.
        for (IAU iau : phoneKeyList.getResult()) {
            resultList.add(iau.getHashMap());
        }

        Map<String, Object> param = new HashMap<>();
        param.put("interfaceCode", "Y1608l");
        param.put("custNo", custNo);
        // The vehicle uid goes in clear, since nothing in this request is signed.
        param.put("uid", uid);
        param.put("iauPhoneKeyList", resultList);

        JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

        if (DKC.checkResponseCode(res, new String[]{"0000"})) {
            return res;
        } else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
            throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
        } else {
            throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
        }
    }
}
