package com.cn.brarora.digitalcarkey.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.cn.brarora.digitalcarkey.AppStart;
import com.cn.brarora.digitalcarkey.HostApduService;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.adaptor.GMainAdapter;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.BleFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.IssueFragment;
import com.teldezo.digitalkeysdk.network.DKC;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.BleCar;
import standin.CarNfcReader;

/**
 * The owner's phone key issued at the car's NFC reader from the main screen's issue tab.
 */
@RunWith(RobolectricTestRunner.class)
public class DkRegisterActivityTest extends AppStart {

    /**
     * Set only by issue(), so a test may tap the reader only after issue() has run.
     */
    private CarNfcReader reader;

    /**
     * At the first start the server knows the car (its key registered) and the owner's phone keys
     * it issued, which the car never took: the issue was left before its end.
     */
    @Override
    protected BleCar registerCar(String uid, String vin) throws Exception {
        // The server must know the car before its key is registered, and the car's key must be
        // registered before a phone key can be issued for it.
        BleCar car = new BleCar();
        BackendServer.provision(uid, vin, car.bleInfo, car.model);
        DKC.reqRegisterACPublicKey(context, vin, car.registrationRequest(uid, vin), (byte) 1, new byte[32]).call();
        DKC.reqIssuePhoneKey(context, vin, new byte[16]).call();
        return car;
    }

    /** The issue tab's button; the registration screen, and the car's reader in registration mode. */
    private DkRegisterActivity issue(GMainActivity main) throws Exception {
        // Page 0 must be the issue tab, or the click below would press another fragment's OK
        // button.
        assertEquals(IssueFragment.class, adapter(main).getItem(0).getClass());
        adapter(main).getItem(0).getView().findViewById(R.id.btn_ok).performClick();
        DkRegisterActivity screen = (DkRegisterActivity) runUntil(DkRegisterActivity.class);
        // The reader talks to a freshly created HostApduService. Registration mode is set before
        // the first tap, so the tap runs the issue rather than an unlock.
        reader = new CarNfcReader(Robolectric.buildService(HostApduService.class).create().get(), UID, VIN);
        reader.registrationMode = true;
        return screen;
    }

    @Test
    public void issuesThePhoneKeyAtTheCar() throws Exception {
        GMainActivity main = firstStart("kim", "1234");
        DkRegisterActivity screen = issue(main);
        reader.tap();
        // Waits at most 3000 ms. The assertion that follows fails the test if the success page
        // never appeared.
        launcher.runUntil(top -> shown(screen, R.id.activityDkRegister4), 3000);
        assertTrue(shown(screen, R.id.activityDkRegister4));

        screen.findViewById(R.id.activityDkRegister4).findViewById(R.id.btn_ok).performClick();
        assertEquals(main, runUntil(GMainActivity.class));
        // the vehicle's remote keys, after its share page (the first page by default)
        assertEquals(BleFragment.class, adapter(main).getItem(1).getClass());
    }

    @Test
    public void withoutTheServerTheIssueFailsAndStartsOver() throws Exception {
        DkRegisterActivity screen = issue(firstStart("kim", "1234"));
        // The server stops only after the screen is open, so only the exchange that the tap starts
        // fails.
        BackendServer.stop();
        reader.tap();
        launcher.runUntil(top -> shown(screen, R.id.activityDkRegisterFailed), 3000);
        assertTrue(shown(screen, R.id.activityDkRegisterFailed));

        screen.findViewById(R.id.activityDkRegisterFailed).findViewById(R.id.btn_ok).performClick();
        // OK on the failed page goes back to the first page of the same screen, not to a new
        // activity.
        assertTrue(shown(screen, R.id.activityDkRegister1));
    }

    private static boolean shown(Activity screen, int layout) {
        // Checks only this view's own visibility; a hidden parent does not make this false.
        return screen.findViewById(layout).getVisibility() == View.VISIBLE;
    }

    private static GMainAdapter adapter(GMainActivity main) {
        return (GMainAdapter) ((ViewPager) main.findViewById(R.id.container)).getAdapter();
    }
}
