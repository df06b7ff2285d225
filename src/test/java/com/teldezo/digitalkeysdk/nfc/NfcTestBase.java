package com.teldezo.digitalkeysdk.nfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.preference.PreferenceManager;

import com.cn.brarora.digitalcarkey.HostApduService;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.TaManager;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import standin.CarNfcReader;

/**
 * A logged-in phone with the app's NFC service and a car with its NFC reader (stand-ins for the
 * servers, the TEE and the car).
 */
public abstract class NfcTestBase extends SdkTestBase {

    protected static final String UID = "UID0000000001";
    protected static final String VIN = "KMHXX00XXXX000001";
    /** the phone's last answer of an exchange: "2f" 0000, done */
    protected static final String DONE = "32660000";

    protected CarNfcReader car;

    @Before
    public void startThePhoneAndTheCar() throws Exception {
        logIn("C0001", "010-1234-5678");
        DigitalKeySdkManager.getInstance().setDkcConnectivity(true);   // online, as the app's sync marks it
        SDKDatabaseHolder.getInstance().openDatabase(context);
        // Emptying the list means a status or key from another test cannot be read back.
        for (VehicleInfo info : VehicleController.getInstance().getVehicleList()) {
            VehicleController.getInstance().removeVehicle(info);
        }
        car = new CarNfcReader(Robolectric.buildService(HostApduService.class).create().get(), UID, VIN);
        VehicleProtocolHelper.getInstance().setRegistrationMode(false, null, null);
    }

    /**
     * The car in registration mode and the phone in it for the vehicle (as the registration
     * screen's DKRegistProcess sets it): the phone key registered over NFC.
     */
    protected byte[] register() throws Exception {
        // The TEE has to be unblocked before the phone can answer the car at all.
        assertTrue(unblock());
        VehicleProtocolHelper.getInstance().setRegistrationMode(true, null, VIN);
        car.registrationMode = true;
        byte[] answer = car.tap();
        // Cleared after the tap, so later taps take the normal path instead of registration.
        VehicleProtocolHelper.getInstance().setRegistrationMode(false, null, null);
        return answer;
    }

    /** A registered car and the phone as the app's sync chain and start leave it. */
    protected void keyedPhone() throws Exception {
        register();
        // The keys go into the TEE and the main vehicle is set before startTheApp, whose
        // tempMainKey check below depends on them.
        keysIntoTee();
        mainVehicle(UID, VIN);
        // the app's start keeps the main key for the first NFC command
        assertTrue(startTheApp());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("tempMainKey", "").isEmpty());
    }

    /** TaManager.initialization, as the app's start and BootCompletedReceiver run it. */
    protected boolean startTheApp() throws Exception {
        // initialization reports through its callback, so this runs off the main thread and waits
        // at most 15 seconds; a failure gives false.
        return offMainThread(() -> {
            CompletableFuture<Boolean> done = new CompletableFuture<>();
            TaManager.getInstance().initialization(context, new TaManager.initializationCallback() {
                public void onSuccess() { done.complete(true); }
                public void onFailure(SecureStorageException e) { done.complete(false); }
            });
            return done.get(15, TimeUnit.SECONDS);
        });
    }

    /** The IAU commands of the car's last tap, without its "af" polls. */
    protected List<String> path() {
        List<String> path = new ArrayList<>(car.commands);
        // Only the "af" polls are dropped; repeats of any other command stay in the path.
        path.removeIf("af"::equals);
        return path;
    }

    /** Waits for a background report to reach the server. */
    protected static <T> T waitFor(Callable<T> value) throws Exception {
        // Polls every 20 ms for up to 10 seconds; a null result means not yet, and anything else
        // ends the wait.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            T result = value.call();
            if (result != null) {
                return result;
            }
        }
        fail("timed out");
        // Never reached, because fail throws; Java still requires a return here.
        return null;
    }

    protected static String hex(byte[] bytes) {
        // Null stays null so that a missing answer can be asserted; the output is lowercased to
        // match the lowercase literals.
        return bytes == null ? null : HexStringConverter.hexToString(bytes).toLowerCase();
    }
}
