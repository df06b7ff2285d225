/*
 * Asks the server for a TEE authentication id. It posts interface code E01064, the customer number
 * and the device id from NewTeeStorage as sUID, without signing. Only 0000 returns the reply, 2002
 * to 2004 raise baned and anything else raises unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ReqTeeAuthId implements Callable {
	final Context context;
	ReqTeeAuthId(Context context) {
		this.context = context;
	}
	@Override
	public Object call() throws Exception {
		return call_2();
	}
	public JsonObject call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "reqTeeAuthId.do");

		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();
		NewTeeStorage ns = NewTeeStorage.getInstance();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01064");
		param.put("custNo", custNo);
		// The device id is upper-cased here, while ResTeeUnblock and UnblockReport send it as
		// returned. toUpperCase without an argument uses the default locale.
		param.put("sUID", ns.getDeviceId(context).toUpperCase());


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
