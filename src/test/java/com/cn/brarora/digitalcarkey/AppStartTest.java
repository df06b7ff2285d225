package com.cn.brarora.digitalcarkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;
import com.cn.brarora.digitalcarkey.ui.dialog.NotiUpdateDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BackendServer;

/**
 * The start from the launcher intent, with the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppStart {

    @Test
    public void firstStartSignsInEnrolsAndSyncsToTheMainVehicle() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        GMainActivity main = firstStart("kim", "1234");
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
        // the car the sync named (reqBleInfo) takes the remote keys
        car.locked = false;
        car.advertise();
        launcher.runUntil(top -> top.findViewById(R.id.ll_rke_buttons).getVisibility() == View.VISIBLE, 5000);
        main.findViewById(R.id.ll_lock_enable).performClick();
        launcher.runUntil(top -> car.locked, 5000);
        assertTrue(car.locked);
    }

    @Test
    public void laterStartGoesStraightToTheMainScreen() throws Exception {
        firstStart("kim", "1234");
        GMainActivity main = laterStart();
        assertFalse(launcher.history.contains(GWebviewCommonActivity.class));
        assertEquals(UID, MyDataStorage.getInstance(main).mainVehicleInfo.getUid());
    }

    @Test
    public void updatePromptHoldsTheStart() throws Exception {
        BackendServer.announced.put("newAppVersion", "99.0.0");
        BackendServer.announced.put("updateType", "M");
        launch(IntroActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NotiUpdateDialog);
        assertSignInHidden(settle());
    }

    @Test
    public void emergencyNoticeStopsTheStart() throws Exception {
        BackendServer.announced.put("noticeList", new JSONArray().put(new JSONObject().put("seq", "1").put("noticeType", "EMGR")
                .put("description", "Closed for works")));
        launch(IntroActivity.class);
        assertEquals("Closed for works", dialogMessage());
        okDialog();
        assertSignInHidden(settle());
    }

    @Test
    public void withoutTheServerANewPhoneStops() throws Exception {
        BackendServer.stop();
        launch(IntroActivity.class);
        Activity intro = settle();
        assertEquals(context.getString(R.string.instability_network), dialogMessage());
        assertSignInHidden(intro);
    }

    @Test
    public void lockedAccountIsRefusedWithTheSignInPagesMessage() throws Exception {
        signIn("&id=lee&pin=2580");
        for (int i = 0; i < 5; i++) {
            try {
                CCSP.getInstance().getControlToken(context, "1111");
            } catch (CcspException wrongPin) {
                // counted
            }
        }
        CCSP.getInstance().clearLoginInfo(context);
        launch(IntroActivity.class);
        settle().findViewById(R.id.btnLogin).performClick();
        browse(runUntil(GWebviewCommonActivity.class), "&id=lee");
        assertEquals("The account is locked", dialogMessage());
        okDialog();
        Activity intro = settle();
        assertEquals(IntroActivity.class, intro.getClass());
        assertEquals(View.VISIBLE, intro.findViewById(R.id.bottom_button_layer).getVisibility());
        assertFalse(CCSP.getInstance().isLoggedIn(context));
    }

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
