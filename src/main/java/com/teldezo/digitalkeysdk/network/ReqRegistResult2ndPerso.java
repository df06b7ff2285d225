/*
 * Sends the outcome of the second personalisation to the server. Two byte arrays are hex-encoded
 * with HexStringConverter.hexToString and posted as ecCert and oCertApp with interface code E01066
 * and the customer number. Nothing is signed. Only 0000 returns the reply, 2002 to 2004 raise
 * baned and anything else raises unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for the second personalization result: it sends what the personalisation gave, the
 * phone's EC certificate (enc) and the app's certificate (random), as hex.
 */
final class ReqRegistResult2ndPerso implements Callable {
	final Context context;
	final byte[] enc;
	final byte[] random;

	ReqRegistResult2ndPerso(Context context, byte[] enc, byte[] random) {
		this.context = context;
		this.enc = enc;
		this.random = random;
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
	public JsonObject call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "reqRegistResult2ndPerso.do");

		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01066");
		param.put("custNo", custNo);
		// The field named enc is sent as ecCert, and the field named random is sent as oCertApp,
		// not as a random number.
		param.put("ecCert", HexStringConverter.hexToString(enc));
		param.put("oCertApp", HexStringConverter.hexToString(random));

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

		// On failure the thrown DkcException carries the server's rspMessage as its message.
		if (DKC.checkResponseCode(res, new String[]{"0000"})) {
			return res;
		} else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
			throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
		} else {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
		}
	}
}
