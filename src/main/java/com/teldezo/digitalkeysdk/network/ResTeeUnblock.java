/*
 * Reports the result of a TEE unblock attempt to the server. It posts interface code E01062 with
 * the customer number, the storage type ordinal, the device id, the service auth code, the TA
 * version and an install code and message. None of this is signed. The result is true for rspCode
 * 0000 or 1000, and otherwise a DkcException is thrown: baned for 2002 to 2004, unknown for the
 * rest.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class ResTeeUnblock implements Callable {
	final Context context;
	final String serviceAuthCode;
	final boolean succeed;
	final String message;

	ResTeeUnblock(Context context, String serviceAuthCode, boolean succeed, String message) {
		this.context = context;
		this.serviceAuthCode = serviceAuthCode;
		this.succeed = succeed;
		this.message = message;
	}

	public Boolean call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "resTeeUnblock.do");

		NewTeeStorage ns = NewTeeStorage.getInstance();
		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01062");
		param.put("custNo", custNo);
		// The server receives the enum ordinal, so reordering the storage type constants changes
		// the value sent.
		param.put("teeType", ns.getType().ordinal());
		param.put("sUID", ns.getDeviceId(context));
		param.put("serviceAuthCode", serviceAuthCode);
		param.put("teeClientVer", ns.getTaVersion(context));
		// Example: succeed true sends "0000" and false sends "9999". The message is sent either
		// way.
		param.put("taInstallCode", (succeed) ? "0000" : "9999");
		param.put("taInstallMessage", message);


		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, endPoint, param);

		// The method returns true or throws, never false.
		if (DKC.checkResponseCode(res, new String[]{"0000", "1000"})) {
			return true;
		} else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
			throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
		} else {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
		}
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
}
