/*
 * Posts interface code E01061 and the customer number to the reqTeeUnblock endpoint with the
 * access token. The reply code decides the result: 0000 returns the JSON, 2002, 2003 or 2004
 * throws a "baned" DkcException, and any other code throws an "unknown" one. call only delegates,
 * so direct callers of call_2 get the JsonObject type.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for reqTeeUnblock: it asks the server to release the secure storage for the customer;
 * the reply carries custNo and serviceAuthCode.
 */
final class ReqTeeUnblock implements Callable {
	final Context context;
	ReqTeeUnblock(Context context) {
		this.context = context;
	}
	@Override
	public Object call() throws Exception {
		return call_2();
	}
	public JsonObject call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "reqTeeUnblock.do");

		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01061");
		param.put("custNo", custNo);

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

		// Only code 0000 counts as success.
		if (DKC.checkResponseCode(res, new String[]{"0000"})) {
			return res;
		} else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
			// The "" + turns the message into a string even when it is null, which gives "null".
			throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
		} else {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
		}
	}
}
