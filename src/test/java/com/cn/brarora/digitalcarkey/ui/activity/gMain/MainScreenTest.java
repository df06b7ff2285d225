/*
 * Runs the main screen with the base class's car object reachable over BLE: remote keys, a held
 * tailgate, the tabs for each vehicle state, remote parking and a shared user's page. Before each
 * test, the base class's own BLE process is ended, NFC is turned on, and the owner's car is synced
 * as vehicle list, BLE data and TEE keys. The main screen is then built. Tests act through the
 * screen's views and wait with pump, waitFor and tick until the car's recorded frames and status
 * match what the page shows. switchTo changes the main vehicle the way the vehicle list's result
 * does, and the ViewPager's GMainAdapter shows which tabs a vehicle gets.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static com.cn.brarora.digitalcarkey.network.AppTestBase.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.R;

import com.cn.brarora.digitalcarkey.controller.MainVehicleController;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.ui.activity.RspaDoorActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.GLetterView;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GMainAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.BleFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldezo.digitalkeysdk.bluetooth.CarLinkTestBase;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.ui.RspaActivity;
import com.teldezo.digitalkeysdk.ui.SDKBottomButton;
import com.teldezo.digitalkeysdk.controller.VehicleController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The main screen with the owner's registered car (the car stand-in in reach) as the main vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends CarLinkTestBase {

    /**
     * The default permit window: FROM lies in the past and TO at the far limit.
     */
    private static final String FROM = "20200101000000";
    private static final String TO = "99991231235959";
    /**
     * Built anew in openMainScreen before each test.
     */
    private GMainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        bleProcess.processFinish();   // the screen's BLE page runs its own
        bleProcess = null;
        DatabaseHolder.getInstance().openDatabase(context);
        // NFC is present and enabled for the screen under test.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        syncCar(vehicle(UID, VIN, "O", "Y", "Y", FROM, TO));
        // Stores main mode false before the screen is built, so every test starts from the same
        // mode.
        GMainActivity.saveMainMode(context, false);
        main = Robolectric.buildActivity(GMainActivity.class).setup().get();
        pump();
    }

    /** The car as the sync gives it: the vehicle list (ParsingCarSync) with its BLE data, the TEE's keys to their vehicles and the main vehicle (ParsingDigitalKeySync). */
    private void syncCar(JsonObject vehicle) {
        JsonArray list = new JsonArray();
        list.add(vehicle);
        VehicleController controller = VehicleController.getInstance();
        controller.syncVehicleList(context, list);
        // car.bleInfo goes through its string form into a Gson JsonObject, the type that
        // setVehicleBleInfo takes here.
        controller.setVehicleBleInfo(context, controller.getVehicleInfo(UID), JsonParser.parseString(car.bleInfo.toString()).getAsJsonObject());
        // The callback receives each key's vehicle uid and makes that vehicle the main one.
        DigitalKeyController.getInstance().syncDigitalKeyList(context, uid -> MainVehicleController.reqMainVehicle(context, uid, null));
    }

    /**
     * Builds one carList entry. share is "O" for the owner or "S" for a shared user, and issued
     * and rspa are "Y"/"N" flags. typeTrkCd defaults to "1", which one test overrides with "2".
     */
    private static JsonObject vehicle(String uid, String vin, String share, String issued, String rspa, String from, String to) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("carUid", uid);
        vehicle.addProperty("carVin", vin);
        vehicle.addProperty("carName", "Car " + vin);
        vehicle.addProperty("carShare", share);
        vehicle.addProperty("issuCarKey", issued);
        vehicle.addProperty("cxpAuthYn", "Y");
        vehicle.addProperty("isRspaYn", rspa);
        vehicle.addProperty("typeTaCd", "1");
        vehicle.addProperty("typeTrkCd", "1");
        vehicle.addProperty("permitFromDate", from);
        vehicle.addProperty("permitToDate", to);
        vehicle.addProperty("permitRFU", "7f");
        return vehicle;
    }

    @Test
    public void remoteKeysReachTheCarAndItsStatusShows() throws Exception {
        // Page 0 is the BLE page; before the car advertises, it reports scanning.
        BleFragment ble = (BleFragment) adapter().getItem(0);
        assertEquals(main.getString(R.string.info_ble_scanning), text(R.id.tvBleStatusInfo));
        car.advertise();
        // The remote-key buttons appear once the session is up.
        waitFor(() -> main.findViewById(R.id.ll_rke_buttons).getVisibility() == View.VISIBLE);

        // a remote start without the doors locked just before is refused with a notice
        main.findViewById(R.id.ll_start_enable).performClick();
        pump();
        assertEquals(main.getString(R.string.toast_start_on_lock), ShadowToast.getTextOfLatestToast());
        assertFalse(car.remoteStarted);

        // Locking first lets the start through; press waits for each frame and for the status to
        // match.
        press(ble, R.id.ll_lock_enable);
        assertTrue(car.locked);
        press(ble, R.id.ll_start_enable);
        assertTrue(car.remoteStarted);
        assertEquals(main.getString(R.string.rke_start), text(R.id.tv_rke_cmd2));
        press(ble, R.id.ll_stop_enable);
        press(ble, R.id.ll_unlock_enable);
        press(ble, R.id.ll_trunk_enable);
        press(ble, R.id.ll_panic_enable);
        // Stop and unlock undo the start and the lock, while trunk and panic stay on.
        assertTrue(!car.locked && !car.remoteStarted && car.trunkOpen && car.panic);
        press(ble, R.id.ll_panic_disable);
        assertFalse(car.panic);

        // the user ends the session: the retry state; then Bluetooth off, when the page shows again
        main.findViewById(R.id.btnBleDisconnect).performClick();
        waitFor(() -> main.findViewById(R.id.llBleStatusInfo).getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.info_ble_found_vehicle), text(R.id.tvBleStatusInfo));
        // With Bluetooth off, paging away and back makes the BLE page show the disabled message.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(0);
        assertEquals(main.getString(R.string.info_ble_disable), text(R.id.tvBleStatusInfo));
    }

    @Test
    public void aHeldTailgateReachesTheCarAndItsStatusShows() throws Exception {
        JsonObject suv = vehicle(UID, VIN, "O", "Y", "Y", FROM, TO);
        suv.addProperty("typeTrkCd", "2");   // press to hold
        syncCar(suv);
        // Selects the car again, so the screen uses the updated entry with its changed trunk type.
        switchTo(UID);
        BleFragment ble = (BleFragment) adapter().getItem(0);
        car.advertise();
        waitFor(() -> main.findViewById(R.id.ll_rke_buttons).getVisibility() == View.VISIBLE);
        View trunk = main.findViewById(R.id.ll_trunk_enable);
        assertEquals(main.getString(R.string.button_caption_tailgate_hold), ((TextView) trunk.findViewById(R.id.title)).getText().toString());

        // Only DOWN is sent here; the car receives hold frames and opens its trunk while the
        // button stays pressed.
        trunk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> car.received.contains("38") && car.trunkOpen);
        car.locked = false;   // the car's next hold answer carries what changed there
        tick();
        // The page's vehicle status must catch up with the car's changed status carried by the
        // next hold answer.
        waitFor(() -> Arrays.equals(car.status(), ble.getVehicleInfo().getVehicleStatus().getDataForServer()));
        trunk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tick();   // a frame sent before the release lands
        // Counts the hold frames after the release and one tick for a frame in flight; a further
        // tick must add none, so sending stopped on release.
        int held = Collections.frequency(car.received, "38");
        tick();
        assertEquals(car.received.toString(), held, Collections.frequency(car.received, "38"));
        assertTrue(main.getPagingEnabled());   // the tabs, locked while held, free again
    }

    @Test
    public void eachVehicleOfTheListShowsTheTabsOfItsState() throws Exception {
        // The owner's issued car with remote parking gets the BLE, share and RSPA tabs.
        assertEquals(Arrays.asList("BleFragment", "ShareFragment", "RspaFragment"), tabs());
        JsonArray list = new JsonArray();
        list.add(vehicle(UID, VIN, "O", "Y", "Y", FROM, TO));
        list.add(vehicle("UIDB", "VINB", "O", "N", "N", FROM, TO));
        list.add(vehicle("UIDC", "VINC", "O", "N", "N", FROM, TO));
        // Car C is marked unauthorised through cxpAuthYn "N", which the table expects to show
        // AuthFragment.
        list.get(2).getAsJsonObject().addProperty("cxpAuthYn", "N");
        list.add(vehicle("UIDD", "VIND", "S", "Y", "N", FROM, TO));
        // Car E's permit starts in the far future, for which the table expects ReserveFragment.
        list.add(vehicle("UIDE", "VINE", "S", "Y", "N", "20991231000000", TO));
        list.add(vehicle("UIDF", "VINF", "S", "Y", "N", FROM, TO));
        list.add(vehicle("UIDG", "VING", "S", "Y", "N", FROM, "20240101000000"));
        VehicleController.getInstance().syncVehicleList(context, list);
        // Index 6 is removed before index 5 so that index 5 still points at car F.
        list.remove(6);
        list.remove(5);   // no longer shared: deleted, and past its end: expired
        VehicleController.getInstance().syncVehicleList(context, list);
        // Keys are synced again after the second list sync.
        DigitalKeyController.getInstance().syncDigitalKeyList(context, uid -> MainVehicleController.reqMainVehicle(context, uid, null));

        // Each row holds the id to switch to, followed by the tab classes expected in order.
        String[][] states = {{"UIDB", "IssueFragment"}, {"UIDC", "AuthFragment"}, {"UIDD", "BleFragment", "ShareInfoFragment", "RspaFragment"},
                {"UIDE", "ReserveFragment"}, {"VINF", "DeletedFragment"}, {"VING", "ExpiredFragment"}, {UID, "BleFragment", "ShareFragment", "RspaFragment"}};
        for (String[] state : states) {
            switchTo(state[0]);
            // subList(1, n) drops the id and leaves the expected tab names.
            assertEquals(Arrays.asList(state).subList(1, state.length), tabs());
        }
        // Back on the owner's car, its name shows in the header.
        assertEquals("Car " + VIN, text(R.id.tv_vehicle_model));
    }

    @Test
    public void parksRemotelyFromTheRspaTab() throws Exception {
        car.engine = true;
        car.advertise();
        // The RSPA tab is opened only once the BLE session is connected.
        waitFor(() -> BleController.isSessionConnected(context));
        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(2);
        pump();
        // the tab's agreement: the car's status over BLE, then the door screen with its agreement
        adapter().getItem(2).getView().findViewById(R.id.btn_ok).performClick();
        // The door screen is started with the agreement flag set.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("isAgreeView", false));
        RspaDoorActivity door = Robolectric.buildActivity(RspaDoorActivity.class, intent).setup().get();
        door.findViewById(R.id.btn_ok).performClick();
        pump();
        // The door screen needs the letter G traced before it starts the SDK's parking screen.
        trace((GLetterView) door.findViewById(R.id.v_letter));
        waitFor(() -> shadowOf(door).peekNextStartedActivity() != null);

        // the SDK's remote parking with the car's answer: forward, pause, then stop
        intent = shadowOf(door).getNextStartedActivity();
        assertEquals(UID, intent.getStringExtra("vehicleUid"));
        RspaActivity rspa = Robolectric.buildActivity(RspaActivity.class, intent).setup().get();
        View vehicle = rspa.findViewById(R.id.iv_vehicle_image);
        // A move of -1000 in y drags the finger upward, which the RSPA screen shows as forward;
        // the release below shows pause.
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, -1000, 0));
        tick();
        assertEquals(rspa.getString(R.string.rspa_forward_title), ((TextView) rspa.findViewById(R.id.tv_rspa_status_text)).getText().toString());
        vehicle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tick();
        assertEquals(rspa.getString(R.string.rspa_pause_title), ((TextView) rspa.findViewById(R.id.tv_rspa_status_text)).getText().toString());
        // Child 2 of the finish bar, then child 0 of the dialog's button row, end the session.
        tap(((SDKBottomButton) rspa.findViewById(R.id.btn_rspa_finish_textview)).getChildAt(2));
        tap(((SDKBottomButton) ShadowDialog.getLatestDialog().findViewById(R.id.layout_control_finish_buttons)).getChildAt(0));
        tick();
        assertTrue(rspa.isFinishing());
        // The car's last HMI value must be 0x87 once parking has ended.
        assertEquals((byte) 0x87, car.hmi);
    }

    @Test
    public void aSharedUserSeesTheOwnerTheDatesAndThePermittedCommands() throws Exception {
        JsonArray list = new JsonArray();
        list.add(vehicle(UID, VIN, "O", "Y", "Y", FROM, TO));
        // A shared car with the owner's details, a set permit window and its own permitRFU.
        JsonObject shared = vehicle("UIDS", "VINS", "S", "Y", "Y", "20250101090000", "20351231180000");
        shared.addProperty("ownerName", "Lee");
        shared.addProperty("ownerMdn", "01012345678");
        shared.addProperty("ownerCustNo", "C0009");
        shared.addProperty("permitRFU", "4d");   // NFC and remote doors, trunk, remote parking
        list.add(shared);
        VehicleController.getInstance().syncVehicleList(context, list);
        switchTo("UIDS");

        ((ViewPager) main.findViewById(R.id.container)).setCurrentItem(1);
        pump();
        View page = adapter().getItem(1).getView();
        assertEquals("Lee", ((TextView) page.findViewById(R.id.tv_shared_name)).getText().toString());
        // Shows the owner's initial, the 11-digit phone number in dash groups, and the 14-digit
        // permit values as yyyy.MM.dd HH:mm.
        assertEquals("L", ((TextView) page.findViewById(R.id.tv_share_family_name)).getText().toString());
        assertEquals("010-1234-5678", ((TextView) page.findViewById(R.id.tv_shared_phone)).getText().toString());
        assertEquals("2025.01.01 09:00", ((TextView) page.findViewById(R.id.tv_shared_start_date)).getText().toString());
        assertEquals("2035.12.31 18:00", ((TextView) page.findViewById(R.id.tv_shared_end_date)).getText().toString());
        assertEquals("Remote parking", commands(page, R.id.layout_shared_command_10));
        assertEquals("Doors (NFC, remote), Trunk", commands(page, R.id.layout_shared_command_20));
    }

    /**
     * Text of a command row's name label.
     */
    private static String commands(View page, int row) {
        return ((TextView) page.findViewById(row).findViewById(R.id.tv_command_name)).getText().toString();
    }

    /** Traces the letter G through its checkpoints, as a finger does once the view is drawn. */
    private static void trace(GLetterView letter) throws Exception {
        // Drawing once fills the checkpoint and image fields read below. The view must already
        // have a non-zero size, because createBitmap rejects a zero width or height.
        letter.draw(new Canvas(Bitmap.createBitmap(letter.getWidth(), letter.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] xs = (float[]) field(letter, "mCircleXPos");
        float[] ys = (float[]) field(letter, "mCircleYPos");
        // Half the image size, added to each point to aim at the checkpoint image's centre.
        float w = (int) field(letter, "mImgWidth") / 2f;
        float h = (int) field(letter, "mImgHeight") / 2f;
        // The DOWN at the current position starts the trace; the moves then visit checkpoints 1 to
        // n-1.
        letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) field(letter, "mCurrXPos") + w, (float) field(letter, "mCurrYPos") + h, 0));
        for (int i = 1; i < xs.length; i++) {
            letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xs[i] + w, ys[i] + h, 0));
        }
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's runtime class, not its superclasses, so the
        // names must be declared there.
        java.lang.reflect.Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }

    /** One RSPA poll (500 ms) and the car's answer. */
    private void tick() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        pump();
    }

    /** The vehicle list from the main screen's button; a vehicle made the main one there (GVehicleListAdapter), and it closes. */
    private void switchTo(String uid) throws Exception {
        main.findViewById(R.id.btn_vehicle_list).performClick();
        // The list is started for result. Instead of driving it, the test sets the main vehicle
        // directly and returns RESULT_OK, as the list does after a choice.
        Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(GVehicleListActivity.class.getName(), list.getComponent().getClassName());
        MainVehicleController.reqMainVehicle(context, uid, null);
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, null);
        pump();
    }

    /**
     * Simple class names of the pager's pages in order, from getItem for each index.
     */
    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            tabs.add(adapter().getItem(i).getClass().getSimpleName());
        }
        return tabs;
    }

    /** Taps a remote key and waits for the car's status to reach the page's vehicle. */
    private void press(BleFragment ble, int button) throws Exception {
        // Counting frames before the click makes the wait need a new frame, rather than pass on an
        // earlier status that already matched.
        int before = car.received.size();
        main.findViewById(button).performClick();
        // Compares the car's status bytes with the page vehicle's status in its server form.
        waitFor(() -> car.received.size() > before
                && Arrays.equals(car.status(), ble.getVehicleInfo().getVehicleStatus().getDataForServer()));
    }

    private GMainAdapter adapter() {
        return (GMainAdapter) ((ViewPager) main.findViewById(R.id.container)).getAdapter();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
