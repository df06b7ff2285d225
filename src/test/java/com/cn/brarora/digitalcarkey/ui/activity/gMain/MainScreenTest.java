package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.R;

import com.cn.brarora.digitalcarkey.controller.MainVehicleController;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GMainAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.BleFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldezo.digitalkeysdk.bluetooth.CarLinkTestBase;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen with the owner's registered car (the car stand-in in reach) as the main vehicle.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends CarLinkTestBase {

    private static final String FROM = "20200101000000";
    private static final String TO = "99991231235959";
    private GMainActivity main;

    @Before
    public void openMainScreen() throws Exception {
        bleProcess.processFinish();   // the screen's BLE page runs its own
        bleProcess = null;
        DatabaseHolder.getInstance().openDatabase(context);
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true);
        // the vehicle list as the server gives it (ParsingCarSync), with the car's BLE data
        JsonArray list = new JsonArray();
        list.add(vehicle(UID, VIN, "O", "Y", "Y", FROM, TO));
        VehicleController controller = VehicleController.getInstance();
        controller.syncVehicleList(context, list);
        controller.setVehicleBleInfo(context, controller.getVehicleInfo(UID), JsonParser.parseString(car.bleInfo.toString()).getAsJsonObject());
        // the keys of the TEE to their vehicles and the main vehicle (ParsingDigitalKeySync)
        DigitalKeyController.getInstance().syncDigitalKeyList(context, uid -> MainVehicleController.reqMainVehicle(context, uid, null));
        GMainActivity.saveMainMode(context, false);
        main = Robolectric.buildActivity(GMainActivity.class).setup().get();
        pump();
    }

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
        BleFragment ble = (BleFragment) adapter().getItem(0);
        assertEquals(main.getString(R.string.info_ble_scanning), text(R.id.tvBleStatusInfo));
        car.advertise();
        waitFor(() -> main.findViewById(R.id.ll_rke_buttons).getVisibility() == View.VISIBLE);

        // a remote start without the doors locked just before is refused with a notice
        main.findViewById(R.id.ll_start_enable).performClick();
        pump();
        assertEquals(main.getString(R.string.toast_start_on_lock), ShadowToast.getTextOfLatestToast());
        assertFalse(car.remoteStarted);

        press(ble, R.id.ll_lock_enable);
        assertTrue(car.locked);
        press(ble, R.id.ll_start_enable);
        assertTrue(car.remoteStarted);
        assertEquals(main.getString(R.string.rke_start), text(R.id.tv_rke_cmd2));
        press(ble, R.id.ll_stop_enable);
        press(ble, R.id.ll_unlock_enable);
        press(ble, R.id.ll_trunk_enable);
        press(ble, R.id.ll_panic_enable);
        assertTrue(!car.locked && !car.remoteStarted && car.trunkOpen && car.panic);
        press(ble, R.id.ll_panic_disable);
        assertFalse(car.panic);

        // the user ends the session: the retry state
        main.findViewById(R.id.btnBleDisconnect).performClick();
        waitFor(() -> main.findViewById(R.id.llBleStatusInfo).getVisibility() == View.VISIBLE);
    }

    @Test
    public void eachVehicleOfTheListShowsTheTabsOfItsState() throws Exception {
        assertEquals(Arrays.asList("BleFragment", "ShareFragment", "RspaFragment"), tabs());
        JsonArray list = new JsonArray();
        list.add(vehicle(UID, VIN, "O", "Y", "Y", FROM, TO));
        list.add(vehicle("UIDB", "VINB", "O", "N", "N", FROM, TO));
        list.add(vehicle("UIDC", "VINC", "O", "N", "N", FROM, TO));
        list.get(2).getAsJsonObject().addProperty("cxpAuthYn", "N");
        list.add(vehicle("UIDD", "VIND", "S", "Y", "N", FROM, TO));
        list.add(vehicle("UIDE", "VINE", "S", "Y", "N", "20991231000000", TO));
        list.add(vehicle("UIDF", "VINF", "S", "Y", "N", FROM, TO));
        list.add(vehicle("UIDG", "VING", "S", "Y", "N", FROM, "20240101000000"));
        VehicleController.getInstance().syncVehicleList(context, list);
        list.remove(6);
        list.remove(5);   // no longer shared: deleted, and past its end: expired
        VehicleController.getInstance().syncVehicleList(context, list);
        DigitalKeyController.getInstance().syncDigitalKeyList(context, uid -> MainVehicleController.reqMainVehicle(context, uid, null));

        // the vehicle list, from the main screen's button
        main.findViewById(R.id.btn_vehicle_list).performClick();
        assertEquals(GVehicleListActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        String[][] states = {{"UIDB", "IssueFragment"}, {"UIDC", "AuthFragment"}, {"UIDD", "BleFragment", "ShareInfoFragment", "RspaFragment"},
                {"UIDE", "ReserveFragment"}, {"VINF", "DeletedFragment"}, {"VING", "ExpiredFragment"}, {UID, "BleFragment", "ShareFragment", "RspaFragment"}};
        for (String[] state : states) {
            // a vehicle made the main one there (GVehicleListAdapter), and the list closes
            MainVehicleController.reqMainVehicle(context, state[0], null);
            shadowOf(main).receiveResult(new Intent(main, GVehicleListActivity.class), Activity.RESULT_OK, null);
            pump();
            assertEquals(Arrays.asList(state).subList(1, state.length), tabs());
        }
        assertEquals("Car " + VIN, text(R.id.tv_vehicle_model));
    }

    private List<String> tabs() {
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < adapter().getCount(); i++) {
            tabs.add(adapter().getItem(i).getClass().getSimpleName());
        }
        return tabs;
    }

    /** Taps a remote key and waits for the car's status to reach the page's vehicle. */
    private void press(BleFragment ble, int button) throws Exception {
        int before = car.received.size();
        main.findViewById(button).performClick();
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
