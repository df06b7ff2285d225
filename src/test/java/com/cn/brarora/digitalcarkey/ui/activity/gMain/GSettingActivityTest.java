/*
 * Exercises the settings screen's flows end to end under Robolectric: PIN change, PIN lockout,
 * pausing and resuming the service, withdrawal, the home-screen mode and deleting a car's key.
 * Started screens are not launched by the framework. Each test taps a button, takes the Intent the
 * activity recorded, checks its target class, and builds that activity itself from the same
 * Intent, handing results back with receiveResult. Dialogs are answered through ok() and okNext(),
 * which share the static last dialog so that okNext can wait for a newer one. until() turns the
 * main looper while background work completes.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.AppStart;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.HomeSettingActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeyResetDialog;
import com.cn.brarora.digitalcarkey.ui.dialog.DigitalKeySyncDialog;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.cn.brarora.digitalcarkey.ui.activity.AuthSettingActivity;
import com.cn.brarora.digitalcarkey.ui.activity.ChangePinActivity1;
import com.cn.brarora.digitalcarkey.ui.activity.ChangePinActivity2;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/**
 * The settings screen's jobs, from its buttons, with the stand-in servers.
 */
@RunWith(RobolectricTestRunner.class)
public class GSettingActivityTest extends AppStart {

    /**
     * Each call builds a new settings activity and drives it through setup's create, start and
     * resume.
     */
    private GSettingActivity settings() {
        return Robolectric.buildActivity(GSettingActivity.class).setup().get();
    }

    @Test
    public void changesThePinAndGivesATokenForTheNewOne() throws Exception {
        signIn("&id=kim&pin=1234");
        GSettingActivity settings = settings();
        AuthSettingActivity auth = open(settings, R.id.btn_go_auth_page_linearlayout, AuthSettingActivity.class);
        ChangePinActivity1 current = open(auth, R.id.btn_change_pin_relativelayout, ChangePinActivity1.class);
        type(current, "1234");
        ChangePinActivity2 next = next(current, ChangePinActivity2.class);
        type(next, "5678");
        // Confirms the dialog that follows the new PIN; its OK makes the second PIN screen finish,
        // as the next assertion checks.
        okNext();
        assertTrue(next.isFinishing());

        // A new PIN screen with no extras checks that 5678 is now accepted and that it returns a
        // control token with RESULT_OK.
        PinAuthActivity pin = Robolectric.buildActivity(PinAuthActivity.class).setup().get();
        type(pin, "5678");
        until(pin::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        assertNotNull(shadowOf(pin).getResultIntent().getStringExtra("controlToken"));
    }

    @Test
    public void wrongPinsSignOutWhenNoTryIsLeft() throws Exception {
        signIn("&id=lee&pin=1234");
        // The pause button's confirmed dialog must lead to a PIN request with code 1238.
        PinAuthActivity pin = pinFor(settings(), R.id.btn_service_pause_linearlayout, 1238);
        // Five wrong PINs, each followed by the error dialog's OK; after the fifth, the login info
        // is cleared and the intro screen is started.
        for (int i = 0; i < 5; i++) {
            type(pin, "9999");
            okNext();
        }
        assertNull(CCSP.getInstance().getLoginInfo(context));
        started(IntroActivity.class);
    }

    @Test
    public void pausesTheServiceAndResumesItBySigningInWithThePin() throws Exception {
        firstStart("park", "1357").startActivity(new Intent(context, GSettingActivity.class));
        runUntil(GSettingActivity.class).findViewById(R.id.btn_service_pause_linearlayout).performClick();
        ok();
        typePin(runUntil(PinAuthActivity.class), "1357");
        // Waits up to 3 s for a dialog other than the one ok() just tapped, then confirms it.
        launcher.runUntil(top -> ShadowDialog.getLatestDialog() != last, 3000);
        ok();
        assertFalse(CCSP.getInstance().isLoggedIn(context));
        runUntil(IntroActivity.class);
        // the next sign-in: the PIN resumes the service (resPhoneUnLock), then the sign-in's PIN and the sync
        settle().findViewById(R.id.btnLogin).performClick();
        browse(runUntil(GWebviewCommonActivity.class), "&id=park");
        typePin(runUntil(PinAuthActivity.class), "1357");
        typePin(runUntil(PinAuthActivity.class), "1357");
        assertEquals(GMainActivity.class, runUntil(GMainActivity.class).getClass());
        // An rspCode of "0000" from reqIntro after the second sign-in shows that the server serves
        // the account again.
        assertEquals("0000", DKC.reqIntro(context).call().get("rspCode").getAsString());
    }

    @Test
    public void withdrawsAndSignsOut() throws Exception {
        enrol("choi");
        // as the start's foreground service does
        SDKDatabaseHolder.getInstance().openDatabase(context);
        GSettingActivity settings = settings();
        PinAuthActivity pin = pinFor(settings, R.id.btn_service_stop_linearlayout, 1237);
        type(pin, "0000");
        until(pin::isFinishing);
        // Hands the PIN screen's result to the settings screen by hand, keyed by the Intent that
        // the settings screen started.
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        // Removes the PIN request from the for-result queue, so that the peek further down only
        // sees the sign-out request started after the dialog.
        shadowOf(settings).getNextStartedActivityForResult();
        // Waits for a new dialog carrying the account-released view, not the last one ok()
        // handled.
        until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_account_released) != null);
        assertFalse(CCSP.getInstance().isLoggedIn(context));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_account_released));
        until(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent signOut = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals("RELEASED", signOut.getStringExtra("tokenCode"));
        // The URL from the sign-out Intent, once followed, must end with result=0000 in its query.
        assertEquals("0000", follow(signOut.getStringExtra("url")).getQueryParameter("result"));
        shadowOf(settings).receiveResult(signOut, Activity.RESULT_OK, null);
        started(IntroActivity.class);
        // the account is no customer any more
        signIn("&id=choi");
        // Signing in again still works, but the profile's customer number is now empty.
        assertEquals("", CCSP.getInstance().getLoginInfo(context).getProfile().getCustomerNumber());
    }

    @Test
    public void homeSettingIsKept() {
        GSettingActivity settings = settings();
        HomeSettingActivity home = open(settings, R.id.btn_main_screen_setting_linearlayout, HomeSettingActivity.class);
        // The first visit changes the choice with ll_ble and saves it. The second visit saves
        // without a touch, and the stored mode must still read false.
        home.findViewById(R.id.ll_ble).performClick();
        home.findViewById(R.id.btn_ok).performClick();
        home = open(settings, R.id.btn_main_screen_setting_linearlayout, HomeSettingActivity.class);
        home.findViewById(R.id.btn_ok).performClick();
        assertFalse(GMainActivity.loadMainMode(context));
    }

    @Test
    public void deletesTheOwnersKeyOfAVehicle() throws Exception {
        enrol("han");
        SDKDatabaseHolder.getInstance().openDatabase(context);
        assertTrue(unblock());
        registerCar("UID0000000001", "KMHAA81BDMU000001");
        keysIntoTee();
        // The SDK's vehicle list is filled from the server's carList for the car registered above.
        VehicleController.getInstance().syncVehicleList(context, DKC.reqVerifyCarInfo(context).call().getAsJsonArray("carList"));
        // as ParsingDigitalKeySync does: the keys of the TEE with their vehicles
        DigitalKeyController.getInstance().syncDigitalKeyList(context, uid -> { });
        GDigitalKeyInitActivity init = open(settings(), R.id.btn_digital_key_reset_linearlayout, GDigitalKeyInitActivity.class);
        RecyclerView list = init.findViewById(R.id.container);
        // Measuring and laying the list out at 1080×1920 makes it create its rows, so
        // getChildAt(0) exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).findViewById(R.id.rl_vehicle_info).performClick();
        // Only peeked: next() below takes this same Intent, and it is kept to return the reset's
        // success to the init screen later.
        Intent request = shadowOf(init).peekNextStartedActivity();
        DigitalKeyResetDialog reset = next(init, DigitalKeyResetDialog.class);
        reset.findViewById(R.id.btn_ok).performClick();
        PinAuthActivity pin = next(reset, PinAuthActivity.class);
        type(pin, "0000");
        until(pin::isFinishing);
        // The PIN result goes back to the reset dialog under the Intent that the dialog started
        // for result.
        shadowOf(reset).receiveResult(shadowOf(reset).getNextStartedActivityForResult().intent, shadowOf(pin).getResultCode(), shadowOf(pin).getResultIntent());
        until(reset::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // the trusted app deleted with its keys (TaManager.delete), before the sync installs those the server still gives
        assertFalse(NewTeeStorage.getInstance().isInstalled(context));
        // Reporting success for the reset request makes the init screen start its sync dialog.
        shadowOf(init).receiveResult(request, Activity.RESULT_OK, null);
        DigitalKeySyncDialog sync = next(init, DigitalKeySyncDialog.class);
        until(sync::isFinishing);
        // Once the sync is over, the vehicle no longer counts as issued.
        assertFalse(VehicleController.getInstance().getVehicleInfo("UID0000000001").isIssued());
    }

    /** The PIN screen that the button's confirmed dialog opens for the request. */
    private static PinAuthActivity pinFor(Activity settings, int button, int request) {
        settings.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ok();
        // Only peeks, so the Intent stays queued and the caller can later take it to deliver the
        // PIN result.
        assertEquals(request, shadowOf(settings).peekNextStartedActivityForResult().requestCode);
        return Robolectric.buildActivity(PinAuthActivity.class, shadowOf(settings).peekNextStartedActivity()).setup().get();
    }

    /** Taps the view and builds the screen it starts. */
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
        from.findViewById(button).performClick();
        return next(from, screen);
    }

    /**
     * Takes the next started Intent and fails unless it targets the expected class. It then builds
     * that activity from the Intent, so the Intent's extras reach the new screen.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The digits on the shuffled PIN pad, touched as a finger does. */
    static void type(PinAuthActivity pin, String digits) {
        // The pad is shuffled, so each digit's key is looked up again by its label. The key then
        // gets a DOWN and an UP at (1, 1) as touch events rather than a click.
        for (char digit : digits.toCharArray()) {
            View key = findText(pin.binding.getRoot(), String.valueOf(digit));
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                key.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 1, 1, 0));
            }
        }
    }

    /**
     * Depth-first search from the root for a non-editable TextView whose text equals the label.
     * EditText is excluded so that an entry field is never picked, and the search returns null
     * when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen started last of that class. */
    private Intent started(Class<?> screen) {
        // Reads the application context's started queue in order, removing each Intent it passes.
        // It returns the first Intent for the class, so earlier starts of other screens are
        // discarded, and it fails once the queue runs out.
        for (Intent intent; (intent = shadowOf(context).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        fail(screen + " not started");
        return null;
    }

    /**
     * The dialog that ok() tapped most recently; okNext and the tests compare against it to tell
     * when a new dialog has appeared.
     */
    private static Dialog last;

    /** Waits for the next dialog, and taps its OK. */
    static void okNext() throws InterruptedException {
        // The new dialog must be both different from last and showing before its OK is tapped.
        until(() -> ShadowDialog.getLatestDialog() != last && ShadowDialog.getLatestDialog().isShowing());
        ok();
    }

    /** The OK button of the dialog on top. */
    static void ok() {
        // Records the dialog before the tap, then idles so the click's follow-up work on the main
        // thread runs.
        Dialog dialog = last = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the main looper while the screens' pools work, until the condition holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 s; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Each round runs the queued main-thread work, then sleeps 10 ms so background threads
            // can post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
