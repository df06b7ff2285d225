package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.AppTestBase;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GAddVehicleTsAuthActivityTest extends AppTestBase {

    private static final String VIN = "KMHXX00XXXX000007";

    /** The owner enters the plate and the VIN of a digital-key car: it is registered and synced into the list. */
    @Test
    public void addAVehicle() throws Exception {
        logIn(enrol("kim"), DKC.getMDN(context));
        SDKDatabaseHolder.getInstance().openDatabase(context);
        unblock();
        registerCar("UID0000000007", VIN);
        GAddVehicleTsAuthActivity screen = Robolectric.buildActivity(GAddVehicleTsAuthActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_vehicle_vrn)).setText("12A 3456");
        ((EditText) screen.findViewById(R.id.et_vehicle_vin)).setText(VIN);
        screen.findViewById(R.id.btn_register_ok_textview).findViewById(R.id.btn_ok).performClick();
        offMainThread(() -> {
            while (!screen.isFinishing()) {
                Thread.sleep(20);
            }
            return null;
        });
        assertEquals("12A3456", VehicleController.getInstance().getVehicleInfo(VIN).getVrn());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
