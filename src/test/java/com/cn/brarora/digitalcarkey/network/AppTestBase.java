package com.cn.brarora.digitalcarkey.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.teldezo.digitalkeysdk.SdkTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A new phone of the app, signed in by nobody yet, with its database and a screen for the sign-in
 * to start the next one from.
 */
public abstract class AppTestBase extends SdkTestBase {

    protected Activity activity;
    /** the code of the last sign-in */
    protected String code;

    @Before
    public void startTheApp() throws Exception {
        // Both singletons are dropped so each test starts as a new phone with no session kept in
        // memory; MyDataStorage's field is private and is set by reflection.
        CCSP.singletonInstance = null;
        Field storage = MyDataStorage.class.getDeclaredField("singletonInstance");
        storage.setAccessible(true);
        storage.set(null, null);
        // A database left open by a test before is closed, so it is opened again for this test's
        // context.
        if (DatabaseHolder.getInstance().isOpen()) {
            DatabaseHolder.getInstance().getDatabase().close();
        }
        DatabaseHolder.getInstance().openDatabase(context);
        // The sign-in starts its next screens from this bare activity, and the tests read them
        // through its shadow.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A finger's tap in the middle of what shows of the view on its window; it fails if none of it shows. */
    public static void tap(View view) {
        Rect shown = new Rect();
        // A hidden or fully covered view fails here instead of taking a touch it could never get.
        assertTrue("not shown: " + view, view.isShown() && view.getGlobalVisibleRect(shown));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The events go to the root view at the centre, so the window's hit-testing picks the
            // view, as a finger would.
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.exactCenterX(), shown.exactCenterY(), 0));
        }
        shadowOf(Looper.getMainLooper()).idle();   // the click that the touch posts
    }

    /** Where a page of the stand-in redirects the web view to. */
    public static Uri follow(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The redirect is not followed, so its Location can be read; any status but 302 fails.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        return Uri.parse(connection.getHeaderField("Location"));
    }

    /** The sign-in page with the user's entries (&id=...), and checkEnroll on its callback. */
    protected int signIn(String entries) throws Exception {
        Uri callback = follow(GA.getInstance().getSigninUrl(context) + entries);
        // The callback must be the app's callback URL up to its query; a callback with no '?'
        // makes substring throw.
        assertEquals(DKC.getGaCallBack(context), callback.toString().substring(0, callback.toString().indexOf('?')));
        code = callback.getQueryParameter("code");
        return GA.getInstance().checkEnroll(activity, code, callback.getQueryParameter("scope"));
    }

    /** The identity check page that the last step opened on the web view: its redirect. */
    protected Uri identityCheck() throws IOException {
        // The started intent is taken off the shadow's queue, so each call reads the next page
        // opened.
        return follow(shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("url"));
    }

    /** A new customer, enrolled as GServiceEnrollActivity does it; its custNo. */
    protected String enrol(String id) throws Exception {
        // The value 1 is what a new account's sign-in returns before its enrolment.
        assertEquals(1, signIn("&id=" + id));
        String custNo = DKC.reqEnroll(context, identityCheck().getQueryParameter("authUuid"), true, false, false, false).call()
                .get("custNo").getAsString();
        assertEquals(1, GA.checkLoginStatus(context, "url.signup", DatabaseHolder.getInstance().getDatabase().globalDataDao(), custNo));
        return custNo;
    }
}
