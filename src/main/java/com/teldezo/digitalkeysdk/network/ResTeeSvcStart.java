/*
 * Tells the server that service can start for the given unblock id. It posts interface code
 * E01063, the customer number and unblockId without signing. The result is true for rspCode 0000
 * or 1000. The call never returns false: 2002 to 2004 raise baned and any other code raises
 * unknown.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Callable for resTeeSvcStart: it tells the server that the unblock with this unblockId is done
 * and the service starts.
 */
final class ResTeeSvcStart implements Callable {
	final Context context;
	final String unblockId;

	ResTeeSvcStart(Context context, String unblockId) {
		this.context = context;
		this.unblockId = unblockId;
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
	public Boolean call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "resTeeSvcStart.do");

		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01063");
		param.put("custNo", custNo);
		// The value comes from DKC.resTeeSvcStart's serviceAuthCode argument, stored here as
		// unblockId.
		param.put("unblockId", unblockId);

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

		// 1000 is accepted as success here alongside 0000, as for resTeeUnblock.
		if (DKC.checkResponseCode(res, new String[]{"0000", "1000"})) {
			return true;
		} else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
			throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
		} else {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
		}
	}
}
