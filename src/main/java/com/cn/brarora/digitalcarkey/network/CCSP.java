package com.cn.brarora.digitalcarkey.network;

import android.content.Context;
import android.util.Log;

import com.cn.brarora.digitalcarkey.R;
import com.google.common.io.Files;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The signed-in session and the account server: the login info (tokens and profile) kept in a
 * file and handed to the SDK, the control token for the PIN, and the PIN's change and reset.
 * The account server's errors come as CcspException with errCode, errMsg and errBody (4003: a
 * wrong PIN, errBody.remainCount the tries left).
 */
public class CCSP {
    private static final String TAG = CCSP.class.getSimpleName();
    private static final String FILE = "loginInfo.json";

    /**
     * Package-visible and created lazily by getInstance. It holds one session for the whole
     * process.
     */
    static CCSP singletonInstance;

    private LoginInfo loginInfo;

    public static synchronized CCSP getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new CCSP();
        }
        return singletonInstance;
    }

    public synchronized boolean isLoggedIn(Context context) {
        return getLoginInfo(context) != null;
    }

    /**
     * The session, read from the file once; null when nobody is signed in.
     */
    public synchronized LoginInfo getLoginInfo(Context context) {
        // Only a session read successfully is cached. While nobody is signed in, each call reads
        // the file again.
        if (loginInfo == null) {
            LoginInfo info = loadLoginInfoWithFile(context);
            if (info != null) {
                loginInfo = info;
                // The SDK gets the session once per load from the file, not on every call.
                handToSdk(context);
            }
        }
        return loginInfo;
    }

    /**
     * The login info kept in the file; null when there is none or it cannot be read.
     */
    public LoginInfo loadLoginInfoWithFile(Context context) {
        File file = new File(context.getFilesDir(), FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            // A file that cannot be read or parsed is treated like no file.
            return new Gson().fromJson(Files.asCharSource(file, StandardCharsets.UTF_8).read(), LoginInfo.class);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Makes info (from the web sign-in, or the file) the session: it is kept in the file and
     * handed to the SDK. null leaves nobody signed in.
     */
    public synchronized void setGaLoginInfo(Context context, LoginInfo info) {
        loginInfo = info;
        if (info == null) {
            return;
        }
        try {
            // A failed write is only logged. The session still holds in memory and goes to the
            // SDK, but it will not outlast the process.
            Files.asCharSink(new File(context.getFilesDir(), FILE), StandardCharsets.UTF_8).write(new Gson().toJson(info));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        handToSdk(context);
    }

    /**
     * Signs out on this phone: the session, its file and the SDK's session.
     */
    public synchronized void clearLoginInfo(Context context) {
        loginInfo = null;
        new File(context.getFilesDir(), FILE).delete();
        DigitalKeySdkManager.getInstance().clearLoginInfo(context);
    }

    /**
     * The customer's number from the digital key server, kept with the profile.
     */
    public synchronized void setCustomerNumber(Context context, String customerNumber) {
        LoginInfo info = getLoginInfo(context);
        // Without a session or a profile, the number is dropped.
        if (info != null && info.getProfile() != null) {
            info.getProfile().setCustomerNumber(customerNumber);
            setGaLoginInfo(context, info);
        }
    }

    /**
     * A control token (controlToken, expiresTime) for the PIN, which the calls that change the
     * service need.
     */
    public JsonObject getControlToken(Context context, String pin) throws CcspException {
        return account(context, "api/v1/user/pin/token", DKC.params("pin", pin));
    }

    /**
     * Resets the PIN: the next sign-in sets a new one.
     */
    public void resetPin(Context context) throws CcspException {
        account(context, "api/v1/user/pin/reset", DKC.params());
    }

    public void changePin(Context context, String currentPin, String newPin) throws CcspException {
        account(context, "api/v1/user/pin/change", DKC.params("pin", currentPin, "newPin", newPin));
    }

    private JsonObject account(Context context, String path, java.util.Map<String, Object> params) throws CcspException {
        LoginInfo info = getLoginInfo(context);
        // Without a session, the request goes out with no Authorization header, since post skips
        // an empty token.
        return DKC.post(context, context.getString(R.string.ccsp_server_url) + path, params, info == null ? null : info.getAccessToken());
    }

    /**
     * The SDK's calls go with the same session.
     */
    private void handToSdk(Context context) {
        // Needs loginInfo to be non-null, which both callers ensure.
        UserProfile profile = loginInfo.getProfile();
        long now = System.currentTimeMillis();
        // The SDK gets the time left in ms, not the expiry instant. An expiresDate one hour ahead
        // gives 3600000, and an expired session gives a negative value.
        DigitalKeySdkManager.getInstance().setLoginInfo(context, loginInfo.getAccessToken(),
                profile == null ? null : profile.getCustomerNumber(), loginInfo.getExpiresDate() - now,
                profile == null ? null : profile.getId(), profile == null ? null : profile.getMobileNum(), now,
                loginInfo.getRefreshToken(), profile == null ? null : profile.getName());
    }
}
