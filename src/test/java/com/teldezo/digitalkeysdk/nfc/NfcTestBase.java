package com.teldezo.digitalkeysdk.nfc;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cn.brarora.digitalcarkey.HostApduService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.TaManager;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.process.DKRegistProcess;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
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

    /** what the SDK told the app's callbacks, in order */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected final List<Runnable> finish = new ArrayList<>();
    protected CarNfcReader car;

    @Before
    public void startThePhoneAndTheCar() throws Exception {
        logIn("C0001", "010-1234-5678");
        DigitalKeySdkManager.getInstance().setDkcConnectivity(true);   // online, as the app's sync marks it
        SDKDatabaseHolder.getInstance().openDatabase(context);
        for (VehicleInfo info : VehicleController.getInstance().getVehicleList()) {
            VehicleController.getInstance().removeVehicle(info);
        }
        car = new CarNfcReader(Robolectric.buildService(HostApduService.class).create().get(), UID, VIN);
    }

    @After
    public void finishTheProcesses() {
        finish.forEach(Runnable::run);
    }

    /** The car in registration mode and the app's DKRegistProcess: the phone key registered over NFC. */
    protected byte[] register() throws Exception {
        assertTrue(unblock());
        DKRegistProcess process = new DKRegistProcess(context, null, VIN, recorder(DKRegistProcess.dkRegistCallback.class));
        car.registrationMode = true;
        try {
            return car.tap();
        } finally {
            process.processFinish();
        }
    }

    /** A registered car and the phone as the app's sync chain and start leave it. */
    protected void keyedPhone() throws Exception {
        register();
        DigitalKeyController controller = DigitalKeyController.getInstance();
        JsonObject transfer = transferPhoneKey(controller.getSecureRandom());
        assertTrue(controller.syncDigitalKey(context, HexStringConverter.stringToHex(transfer.get("encPhoneKey").getAsString()),
                transfer.get("umac").getAsString(), transfer.get("eccDKCCertificate").getAsString()));
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("carUid", UID);
        vehicle.addProperty("carVin", VIN);
        vehicle.addProperty("carShare", "O");
        vehicle.addProperty("permitFromDate", "20200101000000");
        vehicle.addProperty("permitToDate", "99991231235959");
        JsonArray vehicles = new JsonArray();
        vehicles.add(vehicle);
        VehicleController.getInstance().syncVehicleList(context, vehicles);
        VehicleController.getInstance().setMainVehicle(context, VehicleController.getInstance().getVehicleInfo(UID));
        // the app's start keeps the main key for the first NFC command
        assertTrue(startTheApp());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getString("tempMainKey", "").isEmpty());
        calls.clear();
    }

    /** TaManager.initialization, as the app's start and BootCompletedReceiver run it. */
    protected boolean startTheApp() throws Exception {
        return offMainThread(() -> {
            CompletableFuture<Boolean> done = new CompletableFuture<>();
            TaManager.getInstance().initialization(context, new TaManager.initializationCallback() {
                public void onSuccess() { done.complete(true); }
                public void onFailure(SecureStorageException e) { done.complete(false); }
            });
            return done.get(15, TimeUnit.SECONDS);
        });
    }

    /** A callback of the app that notes each call (with its arguments but a Context). */
    @SuppressWarnings("unchecked")
    protected <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null || args[0] instanceof Context ? "" : Arrays.toString(args)));
            return null;
        });
    }

    /** The IAU commands of the car's last tap, without its "af" polls. */
    protected List<String> path() {
        List<String> path = new ArrayList<>(car.commands);
        path.removeIf("af"::equals);
        return path;
    }

    protected static void idleMain() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a background report to reach the server. */
    protected static <T> T waitFor(Callable<T> value) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            T result = value.call();
            if (result != null) {
                return result;
            }
        }
        fail("timed out");
        return null;
    }

    protected static String hex(byte[] bytes) {
        return bytes == null ? null : HexStringConverter.hexToString(bytes).toLowerCase();
    }
}
