/*
 * Holds the shared plumbing for the request Callables in this package. It keeps one settable
 * server base address, factory methods that only construct the matching Callable without sending
 * anything, device-identity lookups through the NewTeeStorage singleton, and helpers that turn an
 * HTTP reply into a JsonObject and read its fields. Each Callable builds its endpoint with
 * reSetServerUrl, posts through NetworkManager and classifies the reply with checkResponseCode and
 * getResponseMessage, raising DkcException on failure. setDKCUrl must run before any request that
 * uses reSetServerUrl is executed, because the base address is read straight from the static
 * field.
 */
package com.teldezo.digitalkeysdk.network;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.net.HttpURLConnection;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Client for the digital key server: the request builders return Callables that the caller runs,
 * and the Java helpers here parse server replies.
 */
public class DKC {
    static final String TAG = DKC.class.getSimpleName();
    /**
     * The Callables in this package raise only baned (for rspCode 2002, 2003 or 2004) and unknown;
     * dev and notRegistered are never raised by them.
     */
    public enum ErrorType {
        unknown,
        dev,
        baned,
        notRegistered
    }
    public static final boolean IS_TEST_LOG_HIDDEN = false;
    public static final boolean IS_SHOW_BLE_SYNC_BTN = true;
    public static final boolean IS_FIRST_AUTH_PASS = true;

    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;

    /**
     * Process-wide static state shared by every request. It stays null until setDKCUrl is called,
     * and each later call overwrites it for all requests.
     */
    private static String dkcUrl = null;


    public static void setDKCUrl(String _dkcUrl) {
        dkcUrl = _dkcUrl;
    }
    public static String getServerUrl() {
        return dkcUrl;
    }

    /**
     * The server address set by setDKCUrl joined with the endpoint's path, with one slash between
     * them.
     */
    static String reSetServerUrl(Context context, String endPoint) {
        // The context parameter is not read. Example: base "srv/" with endpoint "/api/a.do" drops
        // one slash and gives "srv/api/a.do". Base "srv" with "/api/a.do" is appended unchanged
        // and gives "srv/api/a.do". A null base throws NullPointerException here.
        String base = getServerUrl();
        if (base.endsWith("/") && endPoint.startsWith("/")) {
            return base + endPoint.substring(1);
        }
        return base + endPoint;
    }

    /*reqRegistResult2ndPerso*/
    // called with the phone's EC certificate and the app's certificate from the personalisation
    public static Callable<JsonObject> reqRegistResult2ndPerso(final Context context, final byte[] enc, final byte[] random) {
        return new ReqRegistResult2ndPerso(context, enc, random);
    }

    /*reqUpdateData2ndPerso*/
    public static Callable<JsonObject> reqUpdateData2ndPerso(final Context context) {
        return new ReqUpdateData2ndPerso(context);
    }

    /*resTeeSvcStart*/
    // called with the unblockId
    public static Callable<Boolean> resTeeSvcStart(final Context context, final String serviceAuthCode) {
        return new ResTeeSvcStart(context, serviceAuthCode);
    }

    /*reqTeeUnblock*/
    public static Callable<JsonObject> reqTeeUnblock(final Context context) {
        return new ReqTeeUnblock(context);
    }

    /*resTeeUnblock*/
    public static Callable<Boolean> resTeeUnblock(final Context context, final String serviceAuthCode, final boolean succeed, final String message) {
        return new ResTeeUnblock(context, serviceAuthCode, succeed, message);
    }

    /*reqTeeAuthId*/
    public static Callable<JsonObject> reqTeeAuthId(final Context context) {
        return new ReqTeeAuthId(context);
    }

    /*unblockReport*/
    public static Callable<Boolean> unblockReport(final Context context, final String pretamUrl, final String unblockId) {
        // The constructor takes the URL before the context, unlike most request classes here.
        return new UnblockReport(pretamUrl, context, unblockId);
    }

    /*verifyAuthToken*/
    public static Callable<JsonObject> verifyAuthToken(final Context context, final String pretamUrl, final String pretamAppId, final String memberId, final String authToken) {
        // Arguments are reordered for the constructor, with the context last.
        return new VerifyAuthToken(pretamUrl, pretamAppId, memberId, authToken, context);
    }

    /* 휴대폰 키 리스트 조회*/
    public static Callable<JsonObject> reqDKCPhoneKeyList(final Context context, final String uid) {
        return new ReqDKCPhoneKeyList(context, uid);
    }

    /*reqIssuePhoneKey*/
    public static Callable<JsonObject> reqIssuePhoneKey(final Context context, final String vin, final byte[] iauRandom) {
        return new ReqIssuePhoneKey(context, vin, iauRandom);
    }

    /*reqIssuePhoneKeyResult*/
    // called with the vehicle's uid in vin
    public static Callable<JsonObject> reqIssuePhoneKeyResult(final Context context, final String vin, final IauPhoneKeyList phoneKeyList) {
        // phoneKeyList precedes vin in the constructor, and vin ends up in the Callable's uid
        // field, which is sent as "uid".
        return new ReqIssuePhoneKeyResult(context, phoneKeyList, vin);
    }

    /*reqReIssuePhoneKeyResult*/
    public static Callable<JsonObject> reqReIssuePhoneKeyResult(final Context context, final String uid, final IauPhoneKeyList phoneKeyList) {
        return new ReqReIssuePhoneKeyResult(context, phoneKeyList, uid);
    }

    /**
     * Car 키 공유 하기
     * Called with (context, controlToken, uid, key): vin carries the control token and custNo the
     * vehicle's uid.
     * */
    public static Callable<JsonObject> reqSharePhoneKey(final Context context, final String vin, final String custNo, final PhoneKeyInfo phoneKeyInfo) {
        return new ReqSharePhoneKey(context, custNo, phoneKeyInfo, vin);
    }
    /**
     * 휴대폰 동기화
     * macAdr is the phone key list of the car.
     * */
    public static Callable<JsonObject> reqSyncPhoneKeyList(final Context context, String uid, byte[] macAdr, byte[] iauRandom) {
        return new ReqSyncPhoneKeyList(context, uid, macAdr, iauRandom);
    }

    /**
     * 현재 시간 요청
     *
     * */
    public static Callable<JsonObject> reqGetCurrentTime(final Context context, final String uid, final String tokenId, final byte[] random) {
        return new ReqGetCurrentTime(context, uid, tokenId, random);
    }

    /*reqRegisterACPublicKey*/
    // called with the vin in uid
    public static Callable<JsonObject> reqRegisterACPublicKey(final Context context, final String uid, final byte[] pprivatePublicKey, final byte algorithm, final byte[] random) {
        // The uid argument becomes the Callable's vin field and is sent in clear as "vin", while
        // the key, algorithm and random go into the signed payload.
        return new ReqRegisterACPublicKey(context, pprivatePublicKey, algorithm, random, uid);
    }

    /*reqCertificateDownload*/
    public static Callable<JsonObject> reqCertificateDownload(final Context context, final String saType) {
        return new ReqCertificateDownload(context, saType);
    }

    /*
     * 차량 정보를 동기화
     */
    public static Callable<JsonObject> reqSyncCarInfo(final Context context, final VehicleInfo[] tms) {
        return new ReqSyncCarInfo(context, tms);
    }

    /**
     * Checked exception that pairs an ErrorType with a message. The Callables here put the
     * server's rspMessage (or rsMsg) in that message. The constructor is protected, but classes in
     * the same package can still create it.
     */
    public static class DkcException extends Exception {
        ErrorType type;

        protected DkcException(ErrorType type, String split) {
            super(split);
            this.type = type;
        }
        public ErrorType getType() {
            return type;
        }
    }

    /**
     * String form of the device id. VerifyAuthToken sends it as deviceId.
     */
    static String getDeviceUniqId(final Context context) {
        return NewTeeStorage.getInstance().getDeviceId(context);
    }

    /**
     * Declared native, so a native library providing it must be loaded before the first call, or
     * the JVM throws UnsatisfiedLinkError.
     */
    static native HttpRequest getPostRequest(String url);

    static native HttpRequest getRequest(String url);

    private static native HttpRequest getPostRequest(String url, Map<String, Object> params);

    /**
     * Native like the request builders above, so the same library requirement applies.
     */
    public static native JsonObject form(final Context context, final HttpRequest request, final Map<String, Object> params) throws CcspException;

    /**
     * The status code is read before the body, and the connection is closed before parsing. A
     * status other than 200 or 204 therefore surfaces as a CcspException from toJsonObject rather
     * than as a JsonObject.
     */
    public static JsonObject getData(final Context context, final HttpRequest request) throws CcspException {
        request.lastActivity = context;
        int code = request.code();
        String body = request.body();
        request.disconnect();
        return toJsonObject(code, body);
    }

    /**
     * Gson's get returns null for a missing key, so a reply without rspMessage makes this throw
     * NullPointerException.
     */
    static String getResponseMessage(JsonObject jsonData) {
        return jsonData.get("rspMessage").getAsString();
    }

    /**
     * Returns true when rspCode equals any given code. For example, rspCode "1000" with
     * {"0000","1000"} gives true. With no codes it returns false. A reply without rspCode, or a
     * null jsonData, throws NullPointerException.
     */
    static boolean checkResponseCode(JsonObject jsonData, String... arg) {
        String response = jsonData.get("rspCode").getAsString();
        for (String code : arg) {
            if (code.equals(response)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Byte form of the device id. ReqIssuePhoneKey puts it into both its signed bytes and its
     * payload.
     */
    static byte[] getAndroidId(final Context context) {
        return NewTeeStorage.getInstance().getDeviceId2(context);
    }
    public static byte[] getAndroidIdShortVersion(final Context context) {
        return NewTeeStorage.getInstance().getDeviceIdShortVersion(context);
    }



    /**
     * Any parse failure is swallowed and leaves data null. That covers an empty body, where
     * fromJson returns null, and a body that is a JSON array. Status 200 or 204 returns data as
     * is, so the result may be null. Any other status throws. If data is null, the exception
     * carries a null message. Otherwise the message is the error field when it is present and
     * non-empty, errMsg when error is present but empty, and "unknown error" when error is absent.
     */
    private static JsonObject toJsonObject(int responseCode, String resp) throws CcspException {
        Gson gson = new Gson();
        JsonObject data = null;
        try {
            data = gson.fromJson(resp, JsonElement.class).getAsJsonObject();
        } catch(Exception e) {}

        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            return data;
        }

        if(data == null) {
            throw new CcspException(responseCode, resp, data, null);
        }

        String err = "";
        if(data.get("error") == null) {
            err = "";
        } else {
            err = data.get("error").getAsString();
        }
        if (TextUtils.isEmpty(err)) {
            if(data.get("error") == null) {
                err = "unknown error";
            } else {
                err = data.get("errMsg").getAsString();
            }
        }
        throw new CcspException(responseCode, resp, data, err);
    }

    /**
     * Returns "" for a null object, a missing key or a JSON null. Otherwise getAsString applies,
     * which throws for an object value.
     */
    public static String getJson(JsonObject json, String key) {
        if (json == null) {
            return "";
        }
        if(!json.has(key)) return "";
        if (json.get(key).isJsonNull()) {
            return "";
        } else {
            return json.get(key).getAsString();
        }
    }
    /**
     * Returns null for a null object, a missing key, a JSON null or a non-array value, so callers
     * must null-check before iterating.
     */
    public static JsonArray getJsonArray(JsonObject json, String key) {
        if (json == null) {
            return null;
        }
        if(!json.has(key)) return null;
        if (json.get(key).isJsonNull() || !json.get(key).isJsonArray()) {
            return null;
        } else {
            return json.get(key).getAsJsonArray();
        }
    }
}
