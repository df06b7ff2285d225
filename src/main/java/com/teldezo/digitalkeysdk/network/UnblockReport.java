/*
 * Reports an unblock to a separate service at pretamUrl rather than the DKC base address. It posts
 * the unblock id, device id, storage type name, OS and device details, phone number, app version
 * and TA version through NetworkManager. Success is judged by rsCode instead of rspCode. On
 * success it returns true, and any other code throws an unknown DkcException carrying rsMsg.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;

import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.utils.DeviceUtil;
import com.teldezo.digitalkeysdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

final class UnblockReport implements Callable {
	final String pretamUrl;
	final Context context;
	final String unblockId;

	UnblockReport(String pretamUrl, Context context, String unblockId) {
		this.pretamUrl = pretamUrl;
		this.context = context;
		this.unblockId = unblockId;
	}

	public Boolean call_2() throws Exception {
		// The path is appended directly, so a pretamUrl ending in "/" yields a double slash.
		String url = pretamUrl + "/unblockReport";

		NewTeeStorage ns = NewTeeStorage.getInstance();
		String man = DeviceUtil.getDeviceManufacturer();
		String model = DeviceUtil.getDeviceModel();
		String os = DeviceUtil.getAndroidVersion();
		String phoneNumber = DigitalKeySdkManager.getInstance().getPhoneNumber();
		String appId = context.getPackageName();
		String appVersion = PackageUtil.getApplicationVersionName(context, appId);

		Map<String, Object> param = new HashMap<>();
		param.put("unblockId", unblockId);
		param.put("suid", ns.getDeviceId(context));
		String saType = "";
		// Only TEE and WBC map to a name, and any other type leaves saType as "".
		switch (ns.getType()) {
			case TEE:
				saType = "TEE";
				break;
			case WBC:
				saType = "WBC";
				break;
		}
		param.put("saType", saType);
		param.put("osType", "Android");
		param.put("osVersion", os);
		param.put("manufacturer", man);
		param.put("phoneNum", phoneNumber);
		param.put("appVersion", appVersion);
		// The TA version is sent under the key sdkVersion.
		param.put("sdkVersion", ns.getTaVersion(context));
		param.put("modelName", model);

		JsonObject res = NetworkManager.getInstance().postDataWithAccessToken(context, url, param);
		// This reply uses rsCode and rsMsg. A missing rsCode throws NullPointerException rather
		// than a DkcException.
		if (!res.get("rsCode").getAsString().equals("0000")) {
			throw new DKC.DkcException(DKC.ErrorType.unknown, "" + res.get("rsMsg").getAsString());
		}
		return true;
	}

	@Override
	public Object call() throws Exception {
		return call_2();
	}
}
