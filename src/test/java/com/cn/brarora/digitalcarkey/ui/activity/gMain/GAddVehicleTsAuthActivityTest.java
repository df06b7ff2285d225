/*
 * Covers the two vehicle screens that talk to the backend: adding a car by plate and VIN, and
 * authorising again a car whose authorisation has ended. Both tests first enrol a customer, open
 * the SDK database and register a car on the server under VIN. Each then types the plate, presses
 * OK and waits off the main thread until the screen finishes. The result is read from
 * VehicleController, which holds the vehicle list synced from the server.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.AuthFragment;
import com.cn.brarora.digitalcarkey.ui.activity.main.VehicleTsAuthActivity;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.BackendServer;

/**
 * Each test builds its screens directly with Robolectric and checks the stored vehicle, not only
 * the screen's result code.
 */
@RunWith(RobolectricTestRunner.class)
public class GAddVehicleTsAuthActivityTest extends AppTestBase {

    /**
     * The same VIN is used for the car registered on the server and for the form, so the added
     * vehicle can be looked up by it.
     */
    private static final String VIN = "KMHXX00XXXX000007";

    /** The owner enters the plate and the VIN of a digital-key car: it is registered and synced into the list. */
    @Test
    public void addAVehicle() throws Exception {
        // The order of steps matters: the customer is enrolled before the car is registered for
        // it, and the SDK database is opened before VehicleController reads or writes vehicles.
        enrol("kim");
        SDKDatabaseHolder.getInstance().openDatabase(context);
        unblock();
        registerCar("UID0000000007", VIN);
        GAddVehicleTsAuthActivity screen = Robolectric.buildActivity(GAddVehicleTsAuthActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_vehicle_vrn)).setText("12A 3456");
        ((EditText) screen.findViewById(R.id.et_vehicle_vin)).setText(VIN);
        // The OK button sits inside the included btn_register_ok_textview layout, so it is looked
        // up within that view.
        screen.findViewById(R.id.btn_register_ok_textview).findViewById(R.id.btn_ok).performClick();
        // The registration and the sync finish in the background; the screen finishing marks their
        // end.
        offMainThread(() -> {
            while (!screen.isFinishing()) {
                Thread.sleep(20);
            }
            return null;
        });
        // The plate is stored without its space: "12A 3456" becomes "12A3456".
        assertEquals("12A3456", VehicleController.getInstance().getVehicleInfo(VIN).getVrn());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The owner's car whose authorisation ended: its tab opens the authorisation, where the plate sent authorises it again. */
    @Test
    public void authoriseAVehicle() throws Exception {
        enrol("kim");
        SDKDatabaseHolder.getInstance().openDatabase(context);
        unblock();
        registerCar("UID0000000007", VIN);
        // The server ends the car's authorisation, and the list is synced from reqVerifyCarInfo,
        // so the local vehicle is no longer authorised before the tab is shown.
        BackendServer.endAuthorisation(VIN);
        VehicleController.getInstance().syncVehicleList(context, DKC.reqVerifyCarInfo(context).call().getAsJsonArray("carList"));
        AuthFragment tab = new AuthFragment();
        tab.setMenuInfo(null, VehicleController.getInstance().getVehicleInfo(VIN));
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the tab at once, so its view exists for the click on the next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.getView().findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult auth = shadowOf(main).getNextStartedActivityForResult();
        // The tab must start the authorisation screen for a result, with request code 2000.
        assertEquals(2000, auth.requestCode);

        // The authorisation screen is built from the intent that the tab started, so it receives
        // the vehicle the tab passed.
        VehicleTsAuthActivity screen = Robolectric.buildActivity(VehicleTsAuthActivity.class, auth.intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_vehicle_vrn)).setText("12A 3456");
        screen.findViewById(R.id.btn_register_ok_textview).findViewById(R.id.btn_ok).performClick();
        offMainThread(() -> {
            while (!screen.isFinishing()) {
                Thread.sleep(20);
            }
            return null;
        });
        // Sending the plate alone must make the vehicle authorised again and store the plate
        // without its space.
        assertTrue(VehicleController.getInstance().getVehicleInfo(VIN).isAuthorized());
        assertEquals("12A3456", VehicleController.getInstance().getVehicleInfo(VIN).getVrn());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
