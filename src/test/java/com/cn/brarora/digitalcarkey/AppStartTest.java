/*
 * Drives the app from its launcher start through the AppStart helpers and checks what a user would
 * see: the activity on top, the latest dialog's text, the stored main vehicle and the state of
 * BleCar. Some tests first set what BackendServer announces, or stop it, which decides whether the
 * intro ever shows its sign-in buttons. Each waits with runUntil or settle, which end on their
 * condition or once the app has been quiet.
 */
package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceEnrollActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.ServiceAgreementActivity;
import com.cn.brarora.digitalcarkey.ui.dialog.NotiUpdateDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;

/**
 * The start from the launcher intent, with the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppStart {

    @Test
    public void firstStartSignsInEnrolsAndSyncsToTheMainVehicle() throws Exception {
        // Signs up kim with PIN 1234 and registers the car UID/VIN before the PIN is typed, so the
        // sync has a vehicle to name.
        GMainActivity main = firstStart("kim", "1234");
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
        // the model its maker registered: its name, and the tabs of a car with remote parking
        assertEquals(car.model.getString("carName"), ((TextView) main.findViewById(R.id.tv_vehicle_model)).getText().toString());
        // Tab titles are read from the pager's adapter and compared in order: share, Bluetooth,
        // then remote parking.
        PagerAdapter tabs = ((ViewPager) main.findViewById(R.id.container)).getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getCount(); i++) {
            titles.add(tabs.getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList(main.getString(R.string.button_caption_share), main.getString(R.string.button_caption_ble),
                main.getString(R.string.button_caption_rspa)), titles);
        // the car, out of reach during the first scan, then advertising: one press of the page's
        // button connects it, and the car the sync named (reqBleInfo) takes the remote keys:
        // unlock, lock, remote start and stop, the held trunk
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // A condition that is never true runs the app until it has been quiet for 500 ms, letting
        // the scan's posted work finish.
        launcher.runUntil(top -> false, 500);
        assertEquals(main.getString(R.string.info_ble_not_found_vehicle), ((TextView) main.findViewById(R.id.tvBleStatusInfo)).getText().toString());
        car.advertise();
        launcher.runUntil(top -> false, 500);   // the car advertising a while before the press
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnBleStatus).getVisibility());
        // The click goes to btn_ok inside the status layout, not to the layout itself.
        main.findViewById(R.id.btnBleStatus).findViewById(R.id.btn_ok).performClick();
        // Waits up to 5 s for the row of remote key buttons that appears once connected.
        launcher.runUntil(top -> top.findViewById(R.id.ll_rke_buttons).getVisibility() == View.VISIBLE, 5000);
        main.findViewById(R.id.ll_unlock_enable).performClick();
        launcher.runUntil(top -> !car.locked, 5000);
        // Each command is asserted after its wait, since runUntil also returns when the app
        // settles without the car changing.
        assertFalse(car.locked);
        main.findViewById(R.id.ll_lock_enable).performClick();
        launcher.runUntil(top -> car.locked, 5000);
        assertTrue(car.locked);
        main.findViewById(R.id.ll_start_enable).performClick();
        launcher.runUntil(top -> car.remoteStarted, 5000);
        assertTrue(car.remoteStarted);
        main.findViewById(R.id.ll_stop_enable).performClick();
        launcher.runUntil(top -> !car.remoteStarted, 5000);
        assertFalse(car.remoteStarted);
        View trunk = main.findViewById(R.id.ll_trunk_enable);
        // The trunk is held: a down event, a wait until the car reports it open, then the up.
        trunk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        launcher.runUntil(top -> car.trunkOpen, 5000);
        trunk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(car.received.contains("38"));
    }

    /**
     * The enrolment's terms: each icon opens its terms; the marketing icon opens the channels; its
     * close goes back to the intro.
     */
    @Test
    public void enrolmentOpensEachTerms() throws Exception {
        // Stops on the enrolment page before any of its terms is tapped.
        Activity enrol = enrolment("kim", "1234");
        int[] icons = {R.id.iv_agreement, R.id.iv_personal, R.id.iv_personal2};
        // The termsDvCd extras expected, in the order of icons.
        String[] terms = {"01014", "02011", "03011"};
        for (int i = 0; i < icons.length; i++) {
            tap(enrol.findViewById(icons[i]));
            Activity page = runUntil(ServiceAgreementActivity.class);
            assertEquals(terms[i], page.getIntent().getStringExtra("termsDvCd"));
            // Closing the terms page must return to the enrolment page before the next icon is
            // tapped.
            page.finish();
            runUntil(GServiceEnrollActivity.class);
        }
        // The marketing icon shows its channel panel on the enrolment page itself.
        tap(enrol.findViewById(R.id.iv_adinfo_receive));
        assertEquals(View.VISIBLE, enrol.findViewById(R.id.ll_adinfo_info).getVisibility());
        tap(enrol.findViewById(R.id.ll_btn_close));
        assertEquals(IntroActivity.class, runUntil(IntroActivity.class).getClass());
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        firstStart("kim", "1234");
        GMainActivity main = laterStart();
        // No sign-in page in the launcher's history shows the stored login was reused.
        assertFalse(launcher.history.contains(GWebviewCommonActivity.class));
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
    }

    @Test
    public void updatePromptHoldsTheStart() throws Exception {
        // Before launch the server announces an app version of 99.0.0 with update type M.
        BackendServer.announced.put("newAppVersion", "99.0.0");
        BackendServer.announced.put("updateType", "M");
        launch(IntroActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotiUpdateDialog);
        // After the prompt the intro settles with its sign-in buttons hidden, so the start goes no
        // further.
        assertSignInHidden(settle());
    }

    @Test
    public void emergencyNoticeStopsTheStart() throws Exception {
        // One notice of type EMGR; its description becomes the dialog's message.
        BackendServer.announced.put("noticeList", new JSONArray().put(new JSONObject().put("seq", "1").put("noticeType", "EMGR")
                .put("description", "Closed for works")));
        launch(IntroActivity.class);
        assertEquals("Closed for works", dialogMessage());
        // Confirming the notice does not let the start go on.
        okDialog();
        assertSignInHidden(settle());
    }

    @Test
    public void withoutTheServerANewPhoneStops() throws Exception {
        // With the server stopped before launch, the intro shows the network message and no
        // sign-in.
        BackendServer.stop();
        launch(IntroActivity.class);
        Activity intro = settle();
        assertEquals(context.getString(R.string.instability_network), dialogMessage());
        assertSignInHidden(intro);
    }

    @Test
    public void lockedAccountIsRefusedWithTheSignInPagesMessage() throws Exception {
        // Signs in as lee with PIN 2580, then makes five token requests with PIN 1111, each
        // refused with a CcspException that is ignored.
        signIn("&id=lee&pin=2580");
        for (int i = 0; i < 5; i++) {
            try {
                CCSP.getInstance().getControlToken(context, "1111");
            } catch (CcspException wrongPin) {
                // counted
            }
        }
        // Clears the local login so the next launch shows the intro and its sign-in button.
        CCSP.getInstance().clearLoginInfo(context);
        launch(IntroActivity.class);
        settle().findViewById(R.id.btnLogin).performClick();
        // Only the id is sent this time; the page's refusal comes back as a dialog.
        browse(runUntil(GWebviewCommonActivity.class), "&id=lee");
        assertEquals("The account is locked", dialogMessage());
        okDialog();
        Activity intro = settle();
        assertEquals(IntroActivity.class, intro.getClass());
        // After OK the intro is back with its sign-in buttons shown and nobody logged in.
        assertEquals(View.VISIBLE, intro.findViewById(R.id.bottom_button_layer).getVisibility());
        assertFalse(CCSP.getInstance().isLoggedIn(context));
    }

    /**
     * Settles first so a dialog raised late is the one read; with no dialog shown this fails on a
     * null.
     */
    private String dialogMessage() throws Exception {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString();
    }

    private static void assertSignInHidden(Activity intro) {
        assertEquals(IntroActivity.class, intro.getClass());
        assertEquals(View.GONE, intro.findViewById(R.id.bottom_button_layer).getVisibility());
    }
}
