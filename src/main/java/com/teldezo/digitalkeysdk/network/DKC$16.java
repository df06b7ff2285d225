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
 * phone's EC certificate (val$enc) and the app's certificate (val$random), as hex.
 */
final class DKC$16 implements Callable {
	final Context val$context;
	final byte[] val$enc;
	final byte[] val$random;

	DKC$16(Context context, byte[] enc, byte[] random) {
		this.val$context = context;
		this.val$enc = enc;
		this.val$random = random;
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
	public JsonObject call_2() throws Exception {
		String endPoint = DKC.reSetServerUrl(val$context, "/api/v1/apps/dkc/dkcsa/CMM/G/" + "reqRegistResult2ndPerso.do");

		String custNo = DigitalKeySdkManager.getInstance().getCustomerNumber();

		Map<String, Object> param = new HashMap<>();
		param.put("interfaceCode", "E01066");
		param.put("custNo", custNo);
		param.put("ecCert", HexStringConverter.hexToString(val$enc));
		param.put("oCertApp", HexStringConverter.hexToString(val$random));

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(val$context, endPoint, param);

		if (DKC.checkResponseCode(res, new String[]{"0000"})) {
			return res;
		} else if (DKC.checkResponseCode(res, new String[]{"2003", "2002", "2004"})) {
			throw new DKC.DkcException(DKC.ErrorType.baned, "" + DKC.getResponseMessage(res));
		} else {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + DKC.getResponseMessage(res));
		}
	}
}
