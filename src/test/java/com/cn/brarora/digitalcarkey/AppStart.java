package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceEnrollActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import standin.BleCar;
import standin.Launcher;

/**
 * The app started from its launcher intent (standin.Launcher) as a user does it: a new account
 * through the sign-in page, enrolment, PIN and sync, or a signed-in user straight to the main
 * screen, with the owner's car registered at the stand-in.
 */
public abstract class AppStart extends AppTestBase {

    /**
     * UID and VIN are the car that firstStart registers.
     */
    protected static final String UID = "UID0000000001";
    protected static final String VIN = "KMHXX00XXXX000001";

    protected Launcher launcher;
    protected BleCar car;

    @After
    public void endTheApp() {
        // Null when the test never launched the app.
        if (launcher != null) {
            launcher.end();
        }
    }

    /** Launches the app and runs it until the top activity is of the type, or it settles; the top. */
    protected Activity launch(Class<? extends Activity> until) throws Exception {
        launcher = Launcher.launch();
        return runUntil(until);
    }

    /** Runs the app until nothing has happened for 3 s; the top. */
    protected Activity settle() throws Exception {
        // The predicate is always false, so only 3000 ms of quiet ends the run.
        return launcher.runUntil(top -> false, 3000);
    }

    /** Runs the app until a new activity of the type is on top, or it settles; the top. */
    protected Activity runUntil(Class<? extends Activity> until) throws Exception {
        // The top is captured first, so an activity already showing does not count; only a new one
        // of the type ends the wait early.
        Activity shown = launcher.top();
        return launcher.runUntil(top -> top != shown && until.isInstance(top), 3000);
    }

    /**
     * A new account's first start: the intro's sign-in button, the sign-in page with id and PIN,
     * the identity check, the enrolment's terms, the owner's car registered at the car, the PIN,
     * then the sync to the main screen.
     */
    protected GMainActivity firstStart(String id, String pin) throws Exception {
        Activity enrol = enrolment(id, pin);
        // Each of the three agreement rows is tapped before OK is pressed.
        for (int row : new int[]{R.id.ll_select_agreement, R.id.ll_select_personal, R.id.ll_select_personal2}) {
            tap(enrol.findViewById(row));
        }
        // OK is looked up inside the bottom bar, so another btn_ok in the layout is not hit.
        enrol.findViewById(R.id.ll_bottom_button).findViewById(R.id.btn_ok).performClick();
        runUntil(GServiceEnrollActivity.class);
        okDialog();
        Activity pinPage = runUntil(PinAuthActivity.class);
        // runUntil returns whatever is on top when it settles, so this check fails if the PIN page
        // never came.
        assertEquals(PinAuthActivity.class, pinPage.getClass());
        // the car registered by its owner (the TEE's key service on, the car's key issued)
        assertTrue(unblock());
        car = registerCar(UID, VIN);
        typePin(pinPage, pin);
        // Throws ClassCastException if the app settled on another screen.
        return (GMainActivity) runUntil(GMainActivity.class);
    }

    /** A new account's start up to the enrolment's terms: the intro's sign-in button, the sign-in page, the identity check. */
    protected Activity enrolment(String id, String pin) throws Exception {
        Activity intro = launch(IntroActivity.class);
        // The intro is already on top, so this runs until the app settles.
        runUntil(IntroActivity.class);
        intro.findViewById(R.id.btnLogin).performClick();
        // The entries are appended to the loaded URL as is, so they start with & to join its
        // query; the second page is followed unchanged.
        browse(runUntil(GWebviewCommonActivity.class), "&id=" + id + "&pin=" + pin);
        browse(runUntil(GWebviewCommonActivity.class), "");
        return runUntil(GServiceEnrollActivity.class);
    }

    /** A later start of the user who signed in with firstStart, in a new process of the app. */
    protected GMainActivity laterStart() throws Exception {
        // The SDK and the app are started before the launch, as in a new process.
        startSdk();
        startTheApp();
        return (GMainActivity) launch(GMainActivity.class);
    }

    /** The OK of the dialog shown last. */
    protected static void okDialog() {
        // Throws NullPointerException if no dialog has been shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_bottom_button).findViewById(R.id.btn_ok).performClick();
    }

    /** The web page of the activity, as a browser loads it: each redirect is offered to its WebViewClient. */
    protected static void browse(Activity page, String entries) throws Exception {
        WebView view = find((ViewGroup) page.getWindow().getDecorView(), WebView.class);
        String url = shadowOf(view).getLastLoadedUrl() + entries;
        // The loop runs as long as redirects continue, so a redirect loop never ends.
        while (true) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects are not followed automatically, so each Location can be offered to the
            // WebViewClient.
            connection.setInstanceFollowRedirects(false);
            // Any status other than 302, including other redirect codes, ends the walk.
            if (connection.getResponseCode() != 302) {
                return;
            }
            url = connection.getHeaderField("Location");
            // True means the app took the URL itself, so browsing stops there.
            if (shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url)) {
                return;
            }
        }
    }

    /** The PIN on the shuffled keypad, a touch on each digit's key. */
    protected static void typePin(Activity pinPage, String pin) {
        ViewGroup root = (ViewGroup) pinPage.getWindow().getDecorView();
        // The keypad is shuffled, so each key is found by its text, not its position.
        for (char digit : pin.toCharArray()) {
            // If no view shows the digit, findText returns null and the dispatch throws.
            View key = findText(root, String.valueOf(digit));
            long now = SystemClock.uptimeMillis();
            // DOWN and then UP at (1, 1), inside the key, make a tap; the events are not recycled.
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
    }

    /**
     * Depth-first: the first match in child order wins.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // contentEquals compares the characters of any CharSequence, so styled text still
            // matches.
            View found = child instanceof TextView && text.contentEquals(((TextView) child).getText())
                    ? child : child instanceof ViewGroup ? findText((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
