/*
 * Follows one account through the web sign-in. AppTestBase.signIn follows the sign-in server's
 * redirect and passes the code to GA.checkEnroll, whose return value decides what happens next.
 * The test checks that the session is saved to file and handed to the SDK, and that enrolment
 * stores the customer number. It checks that a later sign-in first opens an INIT identity check,
 * and that a stored SMS certification skips that check. Last, it checks that sign-out clears the
 * session for both the app and the SDK.
 */
package com.cn.brarora.digitalcarkey.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The web sign-in, the session it leaves and the PIN, with the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void signsInEnrolsAndChecksThePhone() throws Exception {
        // a new account: the session is kept and handed to the SDK, and the enrolment's identity check opens
        assertEquals(1, signIn("&id=kim"));
        // The SDK must hold the same access token as the app's session.
        String accessToken = CCSP.getInstance().getLoginInfo(context).getAccessToken();
        assertEquals(accessToken, DigitalKeySdkManager.getInstance().getAccessToken());
        CCSP.singletonInstance = null;
        // With the CCSP singleton dropped, the token must come back from the file, which shows the
        // session was written there.
        assertEquals(accessToken, CCSP.getInstance().loadLoginInfoWithFile(context).getAccessToken());
        // checkEnroll returned 1 and opened the identity check web view for a result; its
        // tokenCode is this sign-in's code.
        Intent auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(code, auth.getStringExtra("tokenCode"));
        Uri redirect = follow(auth.getStringExtra("url"));
        // The redirect's state must match GA's csrf value, which ties the identity check to this
        // sign-in.
        assertEquals(GA.getInstance().csrf, redirect.getQueryParameter("state"));

        // enrolled: the customer's number is kept, with the sign-in of another customer told apart
        String custNo = DKC.reqEnroll(context, redirect.getQueryParameter("authUuid"), true, false, false, false).call()
                .get("custNo").getAsString();
        GlobalDataDao dao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
        // checkLoginStatus returns 1 for the enrolled customer, 3 for a different customer number
        // (C99999999) and 2 after sign-out.
        assertEquals(1, GA.checkLoginStatus(context, "url.signup", dao, custNo));
        assertEquals(custNo, dao.get("customerNumber"));
        assertEquals(custNo, CCSP.getInstance().loadLoginInfoWithFile(context).getProfile().getCustomerNumber());
        assertEquals(custNo, DigitalKeySdkManager.getInstance().getCustomerNumber());
        // The customer number is checked in the database, the session file and the SDK, so all
        // three agree.
        assertEquals(3, GA.checkLoginStatus(context, "url.signup", dao, "C99999999"));

        // the customer's next sign-in checks this phone first (INIT), then goes straight on
        assertEquals(1, signIn("&id=kim"));
        auth = shadowOf(activity).getNextStartedActivityForResult().intent;
        // On a repeat sign-in the identity check carries the token code INIT instead of the
        // sign-in code.
        assertEquals("INIT", auth.getStringExtra("tokenCode"));
        JsonObject check = DKC.reqAuthChk(context, follow(auth.getStringExtra("url")).getQueryParameter("authUuid")).call();
        assertEquals("Y", DKC.getJson(check, "resultYn"));
        // With smsCertified set to Y, the next sign-in returns 0 and starts no identity check.
        dao.insert(new GlobalData("smsCertified", "Y"));
        assertEquals(0, signIn("&id=kim"));
        // Passing the same code again with the scope "profile" makes checkEnroll return -1.
        assertEquals(-1, GA.getInstance().checkEnroll(activity, code, "profile"));

        // signed out
        CCSP.getInstance().clearLoginInfo(context);
        assertNull(CCSP.getInstance().loadLoginInfoWithFile(context));
        // After clearLoginInfo, neither the app nor the SDK reports a signed-in user, and no
        // session can be loaded from file.
        assertFalse(CCSP.getInstance().isLoggedIn(context));
        assertFalse(DigitalKeySdkManager.getInstance().isLoggedIn(context));
        assertEquals(2, GA.checkLoginStatus(context, "url.signup", dao, custNo));
    }
}
