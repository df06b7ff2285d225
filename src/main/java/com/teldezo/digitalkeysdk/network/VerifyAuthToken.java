/*
 * Verifies an auth token against the service at pretamUrl. It posts the app id, member id, token
 * and the device id from DKC.getDeviceUniqId, then checks rsCode. 0000 returns the whole reply and
 * anything else throws an unknown DkcException with rsMsg.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class VerifyAuthToken implements Callable {
	final String pretamUrl;
	final String pretamAppId;
	final String memberId;
	final String authToken;
	final Context context;
	VerifyAuthToken(String pretamUrl, String pretamAppId, String memberId, String authToken, Context context) {
		this.pretamUrl = pretamUrl;
		this.pretamAppId = pretamAppId;
		this.memberId = memberId;
		this.authToken = authToken;
		this.context = context;
	}

	public JsonObject call_2() throws Exception {
		// The path is appended directly to pretamUrl, with no slash handling as in reSetServerUrl.
		String url = pretamUrl + "/verifyAuthToken";

		Map<String, Object> data = new HashMap<>();
		data.put("appId", pretamAppId);
		data.put("memberId", memberId);
		data.put("authToken", authToken);
		data.put("deviceId", DKC.getDeviceUniqId(context));

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, url, data);
		// A reply missing rsCode throws NullPointerException here instead of a DkcException.
		if (!res.get("rsCode").getAsString().equals("0000")) {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + res.get("rsMsg").getAsString());
		}
		return res;
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
}
