/*
 * Drives whole user jobs over the BLE link to the BleCar held by CarLinkTestBase and checks the
 * results on both sides. These jobs are connect, RKE buttons with tap and hold, clock and key
 * sync, and remote parking in RspaActivity. The car side is checked through its fields and the
 * ordered list of codes it received. The app side is checked through the shown list of statuses,
 * stored vehicle info, view state and server calls. Most steps post an event or touch a view, then
 * use pump or waitFor until the services and the car have answered, so assertions follow only
 * after that wait.
 */
package com.teldezo.digitalkeysdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.process.BleProcess;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.ui.RkeButtonView;
import com.teldezo.digitalkeysdk.ui.RspaActivity;
import com.teldezo.digitalkeysdk.ui.SDKBottomButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The jobs of the car link, against the car stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLinkTest extends CarLinkTestBase {

    @Test
    public void scansConnectsAndOpensASessionWithTheMainVehicle() throws Exception {
        connect();
        // The connect sequence reports each stage in this order and ends by enabling the controls.
        assertEquals(Arrays.asList(BleConnectStatus.BLE_SCANNING, BleConnectStatus.BLE_CONNECTED,
                BleConnectStatus.SESSION_CONNECTING, BleConnectStatus.SESSION_CONNECTED, "enable"), shown);
        assertEquals(Arrays.asList("36", "2d"), car.received);
        assertTrue(running(BleConnectionService.class));
    }

    @Test
    public void remoteCommandsFromTheRkeButtonsReachTheCarAndItsStatusComesBack() throws Exception {
        connect();
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        List<RkeButtonView> buttons = new ArrayList<>();
        // The category attribute picks each button's command, so button index equals category in
        // the checks below.
        for (int category = 0; category <= 6; category++) {   // lock, unlock, panic, panic stop, start, stop, trunk
            RkeButtonView button = new RkeButtonView(activity, Robolectric.buildAttributeSet()
                    .addAttribute(R.attr.rke_category, String.valueOf(category)).build());
            button.setRkeIconImage(R.drawable.ic_rke_07);
            button.setRkeText(R.string.rspa_rke_remote_trunk_open);
            buttons.add(button);
            layout.addView(button);
        }
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        // the app's callback refuses the remote start: nothing goes to the car
        buttons.get(4).setRkeButtonCallback((cmd, icon, text) -> false);
        // A callback returning false stops the click before any command is sent, so the car has
        // received only the two connect codes.
        buttons.get(4).performClick();
        pump();
        assertEquals(Arrays.asList("36", "2d"), car.received);
        buttons.get(4).setRkeButtonCallback((cmd, icon, text) -> true);

        // The buttons are pressed in the order unlock, start, trunk, panic, panic stop, stop,
        // lock, so the final check sees every state switched back.
        press(buttons.get(1));
        assertFalse(car.locked);
        press(buttons.get(4));
        assertTrue(car.remoteStarted);
        press(buttons.get(6));
        assertTrue(car.trunkOpen);
        press(buttons.get(2));
        assertTrue(car.panic);
        press(buttons.get(3));
        press(buttons.get(5));
        press(buttons.get(0));
        assertTrue(car.locked && !car.panic && !car.remoteStarted);

        // a tap holds a button down for 3 s at most, then it is back
        buttons.get(0).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1.0f, buttons.get(0).getAlpha(), 0);

        // the tailgate held: the hold commands reach the car, its answers reach the button
        RkeButtonView hold = buttons.get(6);
        List<String> ptr = new ArrayList<>();
        hold.enablePTRAction(new RkeButtonView.PtrHoldCallback() {
            public void onComplete() { ptr.add("complete"); }
            public void onFail() { ptr.add("fail"); }
            public void onStart() { ptr.add("start"); }
            public void onShortPush() { ptr.add("short"); }
            public void onTimeOut() { ptr.add("timeout"); }
            public void onNoFeedBack() { ptr.add("no feedback"); }
        });
        car.trunkOpen = false;
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The hold command is fed straight to BleProcess's handler, so the car must receive code
        // "38" before the test goes on.
        bleProcess.getBleHandler(context).obtainMessage(BleProcess.WHAT_RKE_HOLD_COMMAND, 3, 0).sendToTarget();
        waitFor(() -> car.received.contains("38"));
        // During these 3 s the hold is repeated, which is why "38" must appear more than three
        // times; the timeout message then leads to the "timeout" callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        bleProcess.getBleHandler(context).sendEmptyMessage(BleProcess.WHAT_RKE_HOLD_TIMEOUT);
        // Releasing after the timeout gives "complete", not "short", as the last callback.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        pump();
        assertTrue(car.trunkOpen);
        assertTrue(Collections.frequency(car.received, "38") > 3);
        assertEquals(Arrays.asList("start", "timeout", "complete"), ptr);
    }

    /** Taps the button and waits for the car's status to be stored. */
    private void press(RkeButtonView button) throws Exception {
        // Each press is expected to add one more "vehicle info" entry to shown, so counting before
        // the click tells this press's status apart from earlier ones.
        int before = Collections.frequency(shown, "vehicle info");
        button.performClick();
        waitFor(() -> Collections.frequency(shown, "vehicle info") > before);
        // The car's status bytes must match what the SDK stored for the vehicle after the press.
        assertArrayEquals(car.status(), VehicleController.getInstance().getVehicleInfo(UID).getVehicleStatus().getDataForServer());
    }

    @Test
    public void syncsTheCarsClockAndThePhoneKeysOverBle() throws Exception {
        car.clockOffset = 5 * 60 * 1000L;   // five minutes ahead: the session asks for the signed time
        connect();
        waitFor(() -> Math.abs(car.clockOffset) < 60000);
        // With the clock off, two more codes follow the connect pair, and the wait above confirms
        // that the offset dropped under a minute.
        assertEquals(Arrays.asList("36", "2d", "28", "29"), car.received);

        // a spare key shared with a nominee on the server, then the manual key sync
        PhoneKeyInfo key = shareSpareKey(UID);
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.REQ_BLE_SYNC));
        waitFor(() -> car.keySyncResult != null);
        // nothing to delete: the shared key is registered at once, then the sync ends
        assertEquals(Arrays.asList("24", "23", "2f"), car.received.subList(4, car.received.size()));
        assertEquals(0, (int) car.keySyncResult);
        // The car must hold the shared key's permission value, not the "00" it had when issued.
        assertEquals("04", car.keys.get(key.getIndex()).getString("permitRFU").toLowerCase());
        // The sync ends by reporting to the server, which may come after the car already shows the
        // result, so this waits for the call to be logged.
        waitFor(() -> BackendServer.dkcCalls().stream().anyMatch(call -> call.endsWith("reqReIssuePhoneKeyResult.do")));
    }

    /** With no key to sync, the manual sync still ends for the app, which refreshes the vehicle. */
    @Test
    public void theKeySyncWithNoKeyEndsForTheApp() throws Exception {
        connect();
        int before = Collections.frequency(shown, "vehicle info");
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.REQ_BLE_SYNC));
        waitFor(() -> car.keySyncResult != null);
        assertEquals(0, (int) car.keySyncResult);
        // Even with result 0 and nothing to sync, the app must get a fresh vehicle info entry.
        waitFor(() -> Collections.frequency(shown, "vehicle info") > before);
    }

    @Test
    public void theKeySyncFailsWhenTheKeyInfoIsChangedOnItsWay() throws Exception {
        connect();
        PhoneKeyInfo key = shareSpareKey(UID);
        // a bit of the key's info in the phone's register message (code, owner id, key info) changed
        car.intake = data -> {
            if (data[0] == '2' && data[1] == '3') {
                // The offset is 2 code bytes + 8 owner id bytes + 40, so the low bit of byte 50
                // flips, 40 bytes into the key info.
                data[2 + 8 + 40] ^= 1;
            }
            return data;
        };
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.REQ_BLE_SYNC));
        waitFor(() -> car.keySyncResult != null);
        // Result 2 means the car rejected the changed message, and the key stays as issued.
        assertEquals(2, (int) car.keySyncResult);
        assertEquals("00", car.keys.get(key.getIndex()).getString("permitRFU"));   // as issued, not as shared
    }

    @Test
    public void parksRemotelyForwardBackPauseAndStopWithTheNoticesShown() throws Exception {
        // The engine is on so that the parking screen can start.
        car.engine = true;
        connect();
        RspaActivity rspa = startRspa();
        View vehicle = rspa.findViewById(R.id.iv_vehicle_image);
        tick();
        assertEquals(rspa.getString(R.string.rspa_pause_title), text(rspa, R.id.tv_rspa_status_text));
        assertEquals(rspa.getString(R.string.rspa_pause_msg), text(rspa, R.id.tv_rspa_pause_status));

        // A move of -1000 drags the vehicle image far up, past the edge, which selects forward;
        // +1000 selects back.
        drag(vehicle, -1000);   // up to the edge: forward
        tick();
        assertEquals(View.VISIBLE, rspa.findViewById(R.id.layout_forward_noti).getVisibility());
        assertEquals(rspa.getString(R.string.rspa_forward_title), text(rspa, R.id.tv_rspa_status_text));
        // Releasing the image pauses, which hides the direction notice.
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tick();
        assertEquals(View.GONE, rspa.findViewById(R.id.layout_forward_noti).getVisibility());
        drag(vehicle, 1000);    // down to the edge: back
        tick();
        assertEquals(View.VISIBLE, rspa.findViewById(R.id.layout_backward_noti).getVisibility());
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tick();
        assertEquals(rspa.getString(R.string.rspa_pause_title), text(rspa, R.id.tv_rspa_status_text));

        // the end button asks first; finishing stops the car (6) and closes the screen
        ((SDKBottomButton) rspa.findViewById(R.id.btn_rspa_finish_textview)).getChildAt(2).performClick();
        ((SDKBottomButton) ShadowDialog.getLatestDialog().findViewById(R.id.layout_control_finish_buttons)).getChildAt(0).performClick();
        tick();
        assertTrue(rspa.isFinishing());
        assertEquals((byte) 0x87, car.hmi);   // the car's RSPA: stopped, arrived

        // a driver at the wheel: the failure notice, and no more commands
        car.driverOperates = true;
        // A new screen with the driver operating must show the failure notice and the system error
        // title.
        rspa = startRspa();
        tick();
        assertEquals(View.VISIBLE, rspa.findViewById(R.id.layout_rspa_error_noti).getVisibility());
        assertEquals(rspa.getString(R.string.toast_rspa_manual_operation), text(rspa, R.id.tv_rspa_error_noti));
        assertEquals(rspa.getString(R.string.rspa_system_error_title), text(rspa, R.id.tv_rspa_status_text));
    }

    private RspaActivity startRspa() {
        // The screen starts for the UID's vehicle with an HMI status byte of 0x00.
        Intent intent = new Intent(context, RspaActivity.class).putExtra("vehicleUid", UID).putExtra("hmiStatus", (byte) 0x00);
        ActivityController<RspaActivity> controller = Robolectric.buildActivity(RspaActivity.class, intent);
        // setup runs the activity through its create, start and resume steps, so the screen is
        // live when returned.
        return controller.setup().get();
    }

    /** One RSPA poll (500 ms) and the car's answer. */
    private void tick() throws Exception {
        // Moves the main looper 500 ms so one poll fires, and pump lets the car answer it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pump();
    }

    /**
     * The touch goes down at y = 0 and moves to y = to, so a negative value drags up.
     */
    private static void drag(View vehicle, int to) {
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
    }

    private static String text(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
