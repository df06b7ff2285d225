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
 * Client for the digital key server: most request builders are native and return Callables that
 * the caller runs, and the Java helpers here parse server replies.
 */
public class DKC {
    private static final String TAG = DKC.class.getSimpleName();
    static {
        // Every native method in this class and its nested callables binds to this library, so it
        // has to load before any of them is called.
        System.loadLibrary("sdklib2");
    }
    public enum ErrorType {
        unknown,
        dev,
        baned,
        notRegistered
    }
    /**
     * Build-time switches other code reads; being static final booleans, they are folded into
     * callers at compile time, so changing one needs those callers rebuilt.
     */
    public static final boolean IS_TEST_LOG_HIDDEN = false;
    public static final boolean IS_SHOW_BLE_SYNC_BTN = true;
    public static final boolean IS_FIRST_AUTH_PASS = true;

    /**
     * Both timeouts are in milliseconds: 10000 means ten seconds.
     */
    private static final int CONNECTION_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 10000;

    private static String dkcUrl = null;


    public static native void setDKCUrl(String _dkcUrl);
    public static native String getServerUrl();

    private static native String reSetServerUrl(Context context, String endPoint);

    // Native bridges used by the DKC$n callables; the names are bound by the native library.
    static native String access$000(Context context, String endPoint);

    static native byte[] access$100(Context context);

    static native String access$200();

    static native boolean access$300(JsonObject jsonData, String[] codes);

    static native String access$400(JsonObject jsonData);

    static native String access$500(Context context);

    /*reqRegistResult2ndPerso*/
    public static native Callable<JsonObject> reqRegistResult2ndPerso(final Context context, final byte[] enc, final byte[] random);

    /*reqUpdateData2ndPerso*/
    public static native Callable<JsonObject> reqUpdateData2ndPerso(final Context context);

    /*resTeeSvcStart*/
    public static native Callable<Boolean> resTeeSvcStart(final Context context, final String serviceAuthCode);

    /*reqTeeUnblock*/
    public static native Callable<JsonObject> reqTeeUnblock(final Context context);

    /*resTeeUnblock*/
    public static native Callable<Boolean> resTeeUnblock(final Context context, final String serviceAuthCode, final boolean succeed, final String message);

    /*reqTeeAuthId*/
    public static native Callable<JsonObject> reqTeeAuthId(final Context context);

    /*unblockReport*/
    public static native Callable<Boolean> unblockReport(final Context context, final String pretamUrl, final String unblockId);

    /*verifyAuthToken*/
    public static native Callable<JsonObject> verifyAuthToken(final Context context, final String pretamUrl, final String pretamAppId, final String memberId, final String authToken);

    /* 휴대폰 키 리스트 조회*/
    public static native Callable<JsonObject> reqDKCPhoneKeyList(final Context context, final String uid);

    /*reqIssuePhoneKey*/
    public static native Callable<JsonObject> reqIssuePhoneKey(final Context context, final String vin, final byte[] iauRandom);

    /*reqIssuePhoneKeyResult*/
    public static native Callable<JsonObject> reqIssuePhoneKeyResult(final Context context, final String vin, final IauPhoneKeyList phoneKeyList);

    /*reqReIssuePhoneKeyResult*/
    public static native Callable<JsonObject> reqReIssuePhoneKeyResult(final Context context, final String uid, final IauPhoneKeyList phoneKeyList);

    /**
     * Car 키 공유 하기
     * */
    public static native Callable<JsonObject> reqSharePhoneKey(final Context context, final String vin, final String custNo, final PhoneKeyInfo phoneKeyInfo);
    /**
     * 휴대폰 동기화
     *
     * */
    public static native Callable<JsonObject> reqSyncPhoneKeyList(final Context context, String uid, byte[] macAdr, byte[] iauRandom);

    /**
     * 현재 시간 요청
     *
     * */
    public static native Callable<JsonObject> reqGetCurrentTime(final Context context, final String uid, final String tokenId, final byte[] random);

    /*reqRegisterACPublicKey*/
    public static native Callable<JsonObject> reqRegisterACPublicKey(final Context context, final String uid, final byte[] pprivatePublicKey, final byte algorithm, final byte[] random);

    /*reqCertificateDownload*/
    public static native Callable<JsonObject> reqCertificateDownload(final Context context, final String saType);

    /*
     * 차량 정보를 동기화
     */
    public static native Callable<JsonObject> reqSyncCarInfo(final Context context, final VehicleInfo[] tms);

    /**
     * Thrown by the request callables when the server's rspCode is not an accepted success code;
     * the type tells the banned codes 2002, 2003 and 2004 apart from every other failure.
     */
    public static class DkcException extends Exception {
        ErrorType type;

        static {
            // Loaded again here because getType is native and this class can be initialized
            // without DKC having been initialized.
            System.loadLibrary("sdklib2");
        }

        protected DkcException(ErrorType type, String split) {
            super(split);
            this.type = type;
        }
        public native ErrorType getType();
    }

    private static native String getDeviceUniqId(final Context context);

    static native HttpRequest getPostRequest(String url);

    static native HttpRequest getRequest(String url);

    private static native HttpRequest getPostRequest(String url, Map<String, Object> params);

    public static native JsonObject form(final Context context, final HttpRequest request, final Map<String, Object> params) throws CcspException;

    public static native JsonObject getData(final Context context, final HttpRequest request) throws CcspException;

    /**
     * Throws if the reply has no rspMessage field, because get returns null and getAsString is
     * then called on it.
     */
    private static String getResponseMessage(JsonObject jsonData) {
        return jsonData.get("rspMessage").getAsString();
    }

    /**
     * True when rspCode equals any of the given codes; with no codes it is always false. A reply
     * without rspCode throws instead of returning false.
     */
    private static boolean checkResponseCode(JsonObject jsonData, String... arg) {
        String response = jsonData.get("rspCode").getAsString();
        for (String code : arg) {
            if (code.equals(response)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] getAndroidId(final Context context) {
        return NewTeeStorage.getInstance().getDeviceId2(context);
    }
    public static byte[] getAndroidIdShortVersion(final Context context) {
        return NewTeeStorage.getInstance().getDeviceIdShortVersion(context);
    }



    /**
     * Parse failures are swallowed so a non-JSON body leaves data null. A 200 or 204 returns data
     * as is, which can be null, for example for an empty 204 body.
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

        // A failing status with a body that is not a JSON object throws with no error text.
        if(data == null) {
            throw new CcspException(responseCode, resp, data, null);
        }

        String err = "";
        if(data.get("error") == null) {
            err = "";
        } else {
            err = data.get("error").getAsString();
        }
        // Falls back to errMsg only when an error field exists but is empty; when error is absent
        // the text is "unknown error". An empty error with no errMsg field throws here.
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
     * Returns "" for a null object, a missing key or a JSON null, so callers never get null back;
     * any other non-primitive value throws in getAsString.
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
     * Returns null rather than throwing when the value is missing, null or not an array, so
     * callers must check for null.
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
