package com.cn.brarora.digitalcarkey.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cn.brarora.digitalcarkey.R;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.utils.DeviceUtil;
import com.teldezo.digitalkeysdk.utils.PackageUtil;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The app's client of the digital key server and its server addresses. Each request is a
 * Callable that the caller runs off the main thread; it posts JSON with the customer's number and
 * the access token (a control token where one is given), and gives the reply, or throws a
 * DkcException for an rspCode it does not accept and a CcspException for an HTTP error. The app's
 * calls are at api/v1/apps/dkc/dkcsa/APP/G/{call}.do, after the SDK's pattern.
 */
public class DKC {
    private static final String TAG = DKC.class.getSimpleName();

    /**
     * Both timeouts are in ms: 10 s to connect and 10 s to read.
     */
    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;
    private static final String APP = "api/v1/apps/dkc/dkcsa/APP/G/";
    private static final String SUCCESS = "0000";

    /**
     * A reply whose rspCode the call does not accept; 2002, 2003 and 2004 are of the banned type,
     * as in the SDK.
     */
    public static class DkcException extends com.teldezo.digitalkeysdk.network.DKC.DkcException {
        DkcException(com.teldezo.digitalkeysdk.network.DKC.ErrorType type, String message) {
            super(type, message);
        }
    }

    public static String getServerUrl(Context context) {
        return context.getString(R.string.dkc_server_url);
    }

    public static String getGaServerUrl(Context context) {
        return context.getString(R.string.ga_server_url);
    }

    public static String getGaRedirect(Context context) {
        return context.getString(R.string.ga_redirect_url);
    }

    public static String getGaCallBack(Context context) {
        return context.getString(R.string.ga_callback_url);
    }

    public static String getPreTamServerUrl(Context context) {
        return context.getString(R.string.pre_tam_server_url);
    }

    public static String getPreTamAppId(Context context) {
        return context.getString(R.string.pre_tam_app_id);
    }

    /**
     * The phone number of the signed-in account; "" when none is known.
     */
    public static String getMDN(Context context) {
        LoginInfo info = CCSP.getInstance().getLoginInfo(context);
        if (info == null || info.getProfile() == null || info.getProfile().getMobileNum() == null) {
            return "";
        }
        return info.getProfile().getMobileNum();
    }

    public static String getJson(JsonObject json, String key) {
        return com.teldezo.digitalkeysdk.network.DKC.getJson(json, key);
    }

    public static JsonArray getJsonArray(JsonObject json, String key) {
        return com.teldezo.digitalkeysdk.network.DKC.getJsonArray(json, key);
    }

    /** The app's notices and the latest version; answered with its own rspCode. */
    public static Callable<JsonObject> reqIntro(final Context context) {
        // No okCodes are given, so any rspCode comes back; the caller reads it, as GA.paused does
        // for 2004.
        return () -> call(context, "reqIntro", null, params("appVersion", PackageUtil.getApplicationVersionName(context, context.getPackageName()),
                "modelName", DeviceUtil.getDeviceModel()));
    }

    /** What changed for the customer since this phone last synchronised. */
    public static Callable<JsonObject> reqAppSynchronization(final Context context) {
        return () -> call(context, "reqAppSynchronization", null, params("deviceId", NewTeeStorage.getInstance().getDeviceId(context),
                "phoneNumber", getMDN(context)), SUCCESS);
    }

    /** Acknowledges the synchronisation: this phone is the customer's now. */
    public static Callable<JsonObject> resAppSynchronization(final Context context) {
        return () -> call(context, "resAppSynchronization", null, params("deviceId", NewTeeStorage.getInstance().getDeviceId(context)), SUCCESS);
    }

    /** The SDK's certificate download, with the app's exceptions. */
    public static Callable<JsonObject> reqCertificateDownload(final Context context, final String certType) {
        // The SDK's Callable is built here, but it runs only when the returned one is called. Its
        // exceptions are rethrown as the app's types so callers catch one family.
        final Callable<JsonObject> sdk = com.teldezo.digitalkeysdk.network.DKC.reqCertificateDownload(context, certType);
        return () -> {
            try {
                return sdk.call();
            } catch (com.teldezo.digitalkeysdk.network.DKC.DkcException e) {
                throw new DkcException(e.getType(), e.getMessage());
            } catch (com.teldezo.digitalkeysdk.network.CcspException e) {
                throw new CcspException(e);
            }
        };
    }

    /** The customer's vehicles (carList). */
    public static Callable<JsonObject> reqVerifyCarInfo(final Context context) {
        return () -> call(context, "reqVerifyCarInfo", null, params(), SUCCESS);
    }

    /** The phone's keys for its TEE (encPhoneKey, umac, eccDKCCertificate), for the random number. */
    public static Callable<JsonObject> reqTransferPhoneKey(final Context context, final byte[] random) {
        // This goes to the ISS path, not APP, and bypasses call(). custNo is therefore set here,
        // and the access token is always used.
        return () -> check(post(context, getServerUrl(context) + "api/v1/apps/dkc/dkcsa/ISS/G/reqTransferPhoneKey.do",
                params("custNo", DigitalKeySdkManager.getInstance().getCustomerNumber(), "rndNumber", HexStringConverter.hexToString(random)),
                DigitalKeySdkManager.getInstance().getAccessToken()), SUCCESS);
    }

    /** Tells the server whether the keys went into the TEE ("Y"). */
    public static Callable<JsonObject> reqTransferComplete(final Context context, final String result) {
        return () -> call(context, "reqTransferComplete", null, params("result", result), SUCCESS);
    }

    /** The vehicle's BLE beacon and filter key (bleUuid, bleMajor, bleMinor, reqEncCMD, rndNumber). */
    public static Callable<JsonObject> reqBleInfo(final Context context, final String uid) {
        return () -> call(context, "reqBleInfo", null, params("uid", uid), SUCCESS);
    }

    /** Makes the vehicle the customer's main one: 0000, or 9014 with the reason. */
    public static Callable<JsonObject> reqSetMainUsageCar(final Context context, final String vin) {
        // No okCodes, because 9014 is an answer that the caller reads.
        return () -> call(context, "reqSetMainUsageCar", null, params("vin", vin));
    }

    /** Whether the vehicle takes digital keys (resultYn). */
    public static Callable<JsonObject> reqDgtlCarChk(final Context context, final String vin) {
        return () -> call(context, "reqDgtlCarChk", null, params("vin", vin));
    }

    /** Whether the person of an identity check is the customer (resultYn). */
    public static Callable<JsonObject> reqAuthChk(final Context context, final String authUuid) {
        return () -> call(context, "reqAuthChk", null, params("authUuid", authUuid));
    }

    /** Changes the customer's phone number to the one of the identity check. */
    public static Callable<JsonObject> reqChgMdn(final Context context, final String authUuid) {
        return () -> call(context, "reqChgMdn", null, params("authUuid", authUuid));
    }

    /** Registers the vehicle's plate number with its VIN. */
    public static Callable<JsonObject> reqRegistVrn(final Context context, final String vrn, final String vin) {
        return () -> call(context, "reqRegistVrn", null, params("vrn", vrn, "vin", vin), SUCCESS);
    }

    /**
     * Enrols the signed-in person of the identity check in the service, with the advertising
     * channels agreed to: 0000 (1013 already enrolled) and the custNo.
     */
    public static Callable<JsonObject> reqEnroll(final Context context, final String authUuid, final boolean sms, final boolean email,
                                                 final boolean post, final boolean tel) {
        // No okCodes, because 1013 (already enrolled) is an answer too.
        return () -> call(context, "reqEnroll", null, params("authUuid", authUuid, "smsAgreeYn", yn(sms), "emailAgreeYn", yn(email),
                "postAgreeYn", yn(post), "telAgreeYn", yn(tel)));
    }

    /** The terms (termsList of termsDvCd, termsCont). */
    public static Callable<JsonObject> reqTermsInfo(final Context context) {
        return () -> call(context, "reqTermsInfo", null, params(), SUCCESS);
    }

    /** The consent to the collection of personal information (count, agrees.content). */
    public static Callable<JsonObject> reqPersonInfoOfCollect(final Context context) {
        return () -> call(context, "reqPersonInfoOfCollect", null, params(), SUCCESS);
    }

    /** The customer's messages (msgList). */
    public static Callable<JsonObject> reqPushList(final Context context) {
        return () -> call(context, "reqPushList", null, params(), SUCCESS);
    }

    /** Deletes the messages of the numbers "a,b"; null deletes them all. */
    public static Callable<JsonObject> reqPushDelete(final Context context, final String msgListNos) {
        return () -> call(context, "reqPushDelete", null, params("msgListNos", msgListNos), SUCCESS);
    }

    /** The owner takes back a key shared on the vehicle, with the control token of the PIN. */
    public static Callable<JsonObject> reqGrantDeletePhoneKey(final Context context, final String controlToken, final String uid,
                                                              final PhoneKeyInfo phoneKeyInfo) {
        return () -> call(context, "reqGrantDeletePhoneKey", controlToken, params("uid", uid, "index", phoneKeyInfo.getIndex(),
                "tokenID", phoneKeyInfo.getTokenID()), SUCCESS);
    }

    /** Downloads the customer's own picture into the file, if there is one; true when the server answered. */
    public static Callable<Boolean> reqProfile(final Context context, final File file) {
        return () -> {
            // With no picture in the reply, the file is left as it was, and true is still
            // returned.
            byte[] image = picture(call(context, "reqProfile", null, params(), SUCCESS));
            if (image != null) {
                Files.write(image, file);
            }
            return true;
        };
    }

    /** The picture of another user (a key's nominee or owner); null when there is none. */
    public static Callable<byte[]> reqProfile(final Context context, final String name, final String phone, final String custNo) {
        return () -> picture(call(context, "reqProfile", null, params("userName", name, "userPhone", phone, "userCustNo", custNo), SUCCESS));
    }

    /** Uploads the customer's picture; null goes back to the default one. */
    public static Callable<JsonObject> reqUpdateProfile(final Context context, final File file) {
        // NO_WRAP keeps the Base64 on one line inside the JSON string.
        return () -> call(context, "reqUpdateProfile", null,
                params("profileImage", file == null ? null : Base64.encodeToString(Files.toByteArray(file), Base64.NO_WRAP)), SUCCESS);
    }

    /** Ends the customer's service, with the control token of the PIN. */
    public static Callable<JsonObject> reqWithdrawal(final Context context, final String controlToken) {
        return () -> call(context, "reqWithdrawal", controlToken, params(), SUCCESS);
    }

    /** Pauses the service on this phone, with the control token of the PIN. */
    public static Callable<JsonObject> resPhoneLock_Pin(final Context context, final String controlToken) {
        return () -> call(context, "resPhoneLock_Pin", controlToken, params(), SUCCESS);
    }

    /** Resumes the paused service, with the control token of the PIN (or an identity check's authUuid). */
    public static Callable<JsonObject> resPhoneUnLock(final Context context, final String controlToken, final String authUuid) {
        return () -> call(context, "resPhoneUnLock", controlToken, params("authUuid", authUuid), SUCCESS);
    }

    /**
     * Posts params as JSON, with the token if one is given. A reply other than 200 or 204 is a
     * CcspException.
     */
    static JsonObject post(Context context, String url, Map<String, Object> params, String token) throws CcspException {
        Log.d(TAG, "post " + url);
        HttpRequest request = new HttpRequest(url, HttpRequest.METHOD_POST);
        request.connectTimeout(CONNECTION_TIME_OUT);
        request.readTimeout(READ_TIME_OUT);
        // A null or empty token sends no Authorization header.
        if (!TextUtils.isEmpty(token)) {
            request.header("Authorization", "Bearer " + token);
        }
        request.contentType("application/json", "UTF-8");
        request.send(new Gson().toJson(params));
        try {
            return com.teldezo.digitalkeysdk.network.DKC.getData(context, request);
        } catch (com.teldezo.digitalkeysdk.network.CcspException e) {
            throw new CcspException(e);
        }
    }

    static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<>();
        // Keys sit at even positions with their values after them. An odd count throws
        // ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps its last value. The map is mutable, which call() needs in order to
        // add custNo.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * One of the app's calls, with the customer's number and the token (the access token unless
     * one is given); the reply when its rspCode is one of okCodes, or with none given, any.
     */
    private static JsonObject call(Context context, String name, String token, Map<String, Object> params, String... okCodes) throws Exception {
        DigitalKeySdkManager sdk = DigitalKeySdkManager.getInstance();
        // This overwrites any custNo the caller passed, and it changes the caller's map.
        params.put("custNo", sdk.getCustomerNumber());
        // A control token replaces the access token; the two are not sent together.
        JsonObject res = post(context, getServerUrl(context) + APP + name + ".do", params, token == null ? sdk.getAccessToken() : token);
        return okCodes.length == 0 ? res : check(res, okCodes);
    }

    private static JsonObject check(JsonObject res, String... okCodes) throws DkcException {
        String rspCode = getJson(res, "rspCode");
        if (Arrays.asList(okCodes).contains(rspCode)) {
            return res;
        }
        // Only 2002, 2003 and 2004 are banned. Every other code, including a missing one, is
        // unknown, carrying rspMessage.
        throw new DkcException(Arrays.asList("2002", "2003", "2004").contains(rspCode)
                ? com.teldezo.digitalkeysdk.network.DKC.ErrorType.baned : com.teldezo.digitalkeysdk.network.DKC.ErrorType.unknown,
                getJson(res, "rspMessage"));
    }

    private static byte[] picture(JsonObject res) {
        String image = getJson(res, "profileImage");
        // An empty profileImage means there is no picture.
        return image.isEmpty() ? null : Base64.decode(image, Base64.NO_WRAP);
    }

    private static String yn(boolean value) {
        return value ? "Y" : "N";
    }
}
