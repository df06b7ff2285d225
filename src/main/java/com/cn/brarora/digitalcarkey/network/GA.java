package com.cn.brarora.digitalcarkey.network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.security.SecureRandom;

/**
 * The web sign-in. The sign-in page (on the digital key server) sends its result to the callback
 * address with a code, which checkEnroll turns into the session; the identity check page (on the
 * sign-in server) sends it to the redirect address with the state it was given (csrf) and an
 * authUuid. Both pages open in GWebviewCommonActivity, which catches those addresses.
 */
public class GA {
    private static final String TAG = GA.class.getSimpleName();
    /** the web view's and the enrolment's results, which the web view passes on */
    public static final int REQUEST_ENROLL = 1303;
    /**
     * The activities are named by string, so renaming one breaks these intents without a compile
     * error.
     */
    private static final String WEBVIEW = "com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity";
    private static final String ENROLL = "com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceEnrollActivity";
    private static final String PIN = "com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity";

    private static GA singletonInstance;

    /** the state of the last page opened, which its redirect must bring back */
    public String csrf;

    public static synchronized GA getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new GA();
        }
        return singletonInstance;
    }

    /**
     * The sign-in page, with a new state; the web view opens it.
     */
    public String getSigninUrl(Context context) {
        // Each page overwrites the state, so only the redirect of the newest page opened carries
        // the matching state.
        csrf = newState();
        return Uri.parse(DKC.getServerUrl(context) + "web/v1/user/signin").buildUpon().appendQueryParameter("state", csrf)
                .appendQueryParameter("redirect_uri", DKC.getGaCallBack(context)).build().toString();
    }

    /**
     * Opens the identity check page for tokenCode (INIT: this phone's first sign-in of a customer,
     * PNCH: a new phone number, else the code of a sign-in that enrols).
     */
    public void goAuth(Activity activity, String tokenCode) {
        csrf = newState();
        Intent intent = new Intent().setClassName(activity, WEBVIEW);
        intent.putExtra("url", Uri.parse(DKC.getGaServerUrl(activity) + "auth").buildUpon().appendQueryParameter("state", csrf)
                .appendQueryParameter("redirect_uri", DKC.getGaRedirect(activity)).build().toString());
        intent.putExtra("tokenCode", tokenCode);
        // Started on the UI thread because checkEnroll calls this from the thread that did the
        // network calls.
        activity.runOnUiThread(() -> activity.startActivityForResult(intent, REQUEST_ENROLL));
    }

    /**
     * Opens the enrolment in the service for the person of the identity check.
     */
    public void serviceEnroll(Activity activity, String tokenCode, String authUuid) {
        Intent intent = new Intent().setClassName(activity, ENROLL);
        intent.putExtra("tokenCode", tokenCode);
        intent.putExtra("authUuid", authUuid);
        // Unlike goAuth, this starts the activity on the calling thread.
        activity.startActivityForResult(intent, REQUEST_ENROLL);
    }

    /**
     * Takes the sign-in's code: its tokens and the account's profile become the session. 0 when
     * the customer is already enrolled and checked on this phone; 1 when the identity check is
     * opened on the web view (activity) to go on (INIT for a customer, else the enrolment); -1 when
     * the sign-in failed. A customer whose service is paused gives the PIN first (1).
     */
    public int checkEnroll(Context context, String code, String scope) {
        UserProfile profile;
        try {
            // The token request goes out without an Authorization header.
            JsonObject token = DKC.post(context, DKC.getGaServerUrl(context) + "api/v1/user/oauth2/token",
                    DKC.params("grant_type", "authorization_code", "code", code, "scope", scope), null);
            String accessToken = DKC.getJson(token, "access_token");
            JsonObject p = DKC.post(context, DKC.getGaServerUrl(context) + "api/v1/user/profile", DKC.params(), accessToken);
            // A missing status or social field throws here and gives -1 before any session is set.
            profile = new UserProfile(DKC.getJson(p, "id"), DKC.getJson(p, "email"), DKC.getJson(p, "name"), DKC.getJson(p, "mobileNum"),
                    DKC.getJson(p, "birthdate"), p.get("status").getAsInt(), DKC.getJson(p, "lang"), p.get("social").getAsBoolean(),
                    DKC.getJson(p, "customerNumber"), DKC.getJson(p, "hmcCustNo"));
            long now = System.currentTimeMillis();
            // The server's lifetimes are in seconds: expires_in 3600 gives an expiry at now +
            // 3,600,000 ms.
            CCSP.getInstance().setGaLoginInfo(context, new LoginInfo(accessToken, DKC.getJson(token, "refresh_token"),
                    now + token.get("expires_in").getAsLong() * 1000, profile, now + token.get("refresh_token_expires_in").getAsLong() * 1000, code));
        } catch (Exception e) {
            Log.e(TAG, "checkEnroll " + e);
            return -1;
        }
        String custNo = profile.getCustomerNumber();
        // paused makes a network call, so checkEnroll must run off the main thread. context must
        // be an Activity here and in goAuth below.
        if (!TextUtils.isEmpty(custNo) && paused(context)) {
            // the paused service resumes with the PIN: the web view's request 1 (resPhoneUnLock)
            Activity activity = (Activity) context;
            activity.runOnUiThread(() -> activity.startActivityForResult(new Intent().setClassName(activity, PIN), 1));
            return 1;
        }
        GlobalDataDao dao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
        // The check is skipped only when this phone already holds the same customer number with
        // SMS certification "Y".
        if (!TextUtils.isEmpty(custNo) && custNo.equals(dao.get("customerNumber")) && "Y".equals(dao.get("smsCertified"))) {
            return 0;
        }
        // With no customer number the code goes on as the tokenCode of the enrolment; a known
        // customer gets INIT.
        goAuth((Activity) context, TextUtils.isEmpty(custNo) ? code : "INIT");
        return 1;
    }

    /**
     * The access token of the session; null when nobody is signed in.
     */
    public String getAccessToken(Context context) {
        LoginInfo info = CCSP.getInstance().getLoginInfo(context);
        return info == null ? null : info.getAccessToken();
    }

    /**
     * Ends the account's sign-in: the address of the sign-out page, or the server's error text
     * (null when the server cannot be reached).
     */
    public String getSignoutUrl(Context context, String accessToken) {
        try {
            return DKC.getJson(DKC.post(context, DKC.getGaServerUrl(context) + "api/v1/user/signout",
                    DKC.params("redirect_uri", DKC.getGaRedirect(context)), accessToken), "signoutUrl");
        } catch (CcspException e) {
            return e.getMessage();
        } catch (Exception e) {
            Log.e(TAG, "getSignoutUrl " + e);
            return null;
        }
    }

    /**
     * The customer's number at the car maker, kept with the profile.
     */
    public void setHmcCustNo(Context context, String hmcCustNo) {
        LoginInfo info = CCSP.getInstance().getLoginInfo(context);
        if (info != null && info.getProfile() != null) {
            info.getProfile().setHmcCustNo(hmcCustNo);
            CCSP.getInstance().setGaLoginInfo(context, info);
        }
    }

    /**
     * Where the sign-in stands once the digital key server has named the customer (type: the
     * step that asks, "url.signup" after the enrolment): 1 signed in as that customer, whose
     * number is then kept; 2 nobody signed in; 3 signed in as another customer.
     */
    public static int checkLoginStatus(Context context, String type, GlobalDataDao dao, String custNo) {
        Log.d(TAG, "checkLoginStatus " + type);
        CCSP ccsp = CCSP.getInstance();
        LoginInfo info = ccsp.getLoginInfo(context);
        if (info == null || info.getProfile() == null) {
            return 2;
        }
        String own = info.getProfile().getCustomerNumber();
        // An empty number of one's own counts as this customer, so the profile takes custNo.
        if (!TextUtils.isEmpty(own) && !own.equals(custNo)) {
            return 3;
        }
        ccsp.setCustomerNumber(context, custNo);
        // The number is kept both in the session and in the database, where checkEnroll compares
        // it.
        dao.insert(new GlobalData("customerNumber", custNo));
        return 1;
    }

    /** The customer's service paused (the intro's 2004, as ParsingIntro reads it). */
    private static boolean paused(Context context) {
        try {
            // The intro runs on this thread. Any failure counts as not paused, so the sign-in goes
            // on.
            return "2004".equals(DKC.getJson(DKC.reqIntro(context).call(), "rspCode"));
        } catch (Exception e) {
            Log.e(TAG, "paused " + e);
            return false;
        }
    }

    private static String newState() {
        // 16 bytes from SecureRandom give a fresh, unguessable state for each page.
        byte[] state = new byte[16];
        new SecureRandom().nextBytes(state);
        return HexStringConverter.hexToString(state);
    }
}
