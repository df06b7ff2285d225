package com.teldezo.digitalkeysdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorageTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import standin.BackendServer;
import standin.ShadowKstNfc;

/**
 * The vehicle list as the app keeps it: synced from the server's car list into Room, read back by
 * uid or VIN, and the main vehicle chosen against the keys of the key trusted app.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleControllerTest {

    /**
     * Milliseconds in an hour; permit windows are offsets from now in multiples of it, e.g. 48 *
     * HOUR is 172,800,000 ms ahead.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    private Application context;
    private VehicleController controller;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ShadowKstNfc.reset();
        context = RuntimeEnvironment.getApplication();
        SDKDatabaseHolder.getInstance().openDatabase(context);
        controller = VehicleController.getInstance();
        // Removes every stored vehicle, so each test starts from an empty list whatever an earlier
        // test stored.
        for (VehicleInfo info : controller.getVehicleList()) {
            controller.removeVehicle(info);
        }
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void syncsTheListAndSetsTheMainVehicle() throws Exception {
        // Only UID0001 gets a key in the trusted app, so it is the uid the main key read back from
        // storage below can carry.
        keyInTrustedApp("UID0001");

        // Both cars are permitted from an hour ago to two days ahead; only the first is owned.
        controller.syncVehicleList(context, cars(car("UID0001", "VIN0001", true, -HOUR, 48 * HOUR),
                car("UID0002", "VIN0002", false, -HOUR, 48 * HOUR)));

        assertEquals(2, controller.getVehicleList().size());
        assertEquals("VIN0002", controller.getVehicleInfo("UID0002").getVin());   // by uid
        assertEquals("UID0001", controller.getVehicleInfo("VIN0001").getUid());   // by VIN
        assertNull(controller.getVehicleInfo("UID0009"));
        // Syncing by itself makes no vehicle the main one.
        assertFalse(controller.hasMainOwnerVehicle(context));

        controller.setMainVehicle(context, controller.getVehicleInfo("UID0001"));

        // The main key is read from the trusted app itself, so the storage is opened for the read
        // and closed after it.
        NewTeeStorage storage = NewTeeStorage.getInstance();
        storage.open(context);
        assertEquals("UID0001", storage.getMainDigitalKey().getUid());
        storage.close();
        assertTrue(controller.getVehicleInfo("UID0001").isMainVehicle);
        assertFalse(controller.getVehicleInfo("UID0002").isMainVehicle);
        assertTrue(controller.hasMainOwnerVehicle(context));
    }

    @Test
    public void keepsTheStatesOfSharedVehiclesAndPurgesThemAfterADay() {
        JsonObject owned = car("UID0001", "VIN0001", true, -HOUR, 48 * HOUR);
        // Permitted only from a day ahead, so the sync stores it as RESERVE, while the shared car
        // permitted since an hour ago is NORMAL.
        JsonObject reserved = car("UID0002", "VIN0002", false, 24 * HOUR, 48 * HOUR);
        JsonObject shared = car("UID0003", "VIN0003", false, -HOUR, 48 * HOUR);
        // Its window ended an hour ago.
        JsonObject ended = car("UID0004", "VIN0004", false, -48 * HOUR, -HOUR);
        controller.syncVehicleList(context, cars(owned, reserved, shared, ended));
        assertEquals(VehicleDataState.RESERVE, state("VIN0002"));
        assertEquals(VehicleDataState.NORMAL, state("VIN0003"));

        // gone from the server: owned vehicles go at once, shared ones are marked
        controller.syncVehicleList(context, null);
        assertNull(controller.getVehicleInfo("VIN0001"));
        assertEquals(VehicleDataState.DELETED, state("VIN0002"));
        assertEquals(VehicleDataState.DELETED, state("VIN0003"));
        assertEquals(VehicleDataState.EXPIRED, state("VIN0004"));

        // 24 h after the change of state the row is purged
        VehicleInfo expired = controller.getVehicleInfo("VIN0004");
        // Backdated 25 h, past the 24 h after a change of state, and stored again with addVehicle
        // so the next sync sees the old time.
        expired.dataStateChangedTime = System.currentTimeMillis() - 25 * HOUR;
        controller.addVehicle(expired);
        controller.syncVehicleList(context, null);
        assertNull(controller.getVehicleInfo("VIN0004"));
        // VIN0003 changed state only at the previous sync, well inside 24 h, so it is kept.
        assertEquals(VehicleDataState.DELETED, state("VIN0003"));

        // back on the server: active again, first in the list
        VehicleInfo old = controller.getVehicleInfo("VIN0003");
        // A non-zero order, to see the resync put the vehicle back at 0.
        old.sortOder = 5;
        controller.addVehicle(old);
        controller.syncVehicleList(context, cars(shared));
        assertEquals(VehicleDataState.NORMAL, state("VIN0003"));
        assertEquals(0, controller.getVehicleInfo("VIN0003").sortOder);
    }

    private VehicleDataState state(String vin) {
        return controller.getVehicleInfo(vin).getDataState();
    }

    /** A car of the server's car list, permitted from/to hours around now. */
    private static JsonObject car(String uid, String vin, boolean owner, long from, long to) {
        // Dates go out as 14 digits in local time, e.g. now + 24 * HOUR formats as the date and
        // time one day ahead.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        long now = System.currentTimeMillis();
        JsonObject car = new JsonObject();
        car.addProperty("carUid", uid);
        car.addProperty("carVin", vin);
        car.addProperty("carName", "Car " + vin);
        // O marks an owned car, S a shared one.
        car.addProperty("carShare", owner ? "O" : "S");
        car.addProperty("permitFromDate", format.format(new Date(now + from)));
        car.addProperty("permitToDate", format.format(new Date(now + to)));
        car.addProperty("permitRFU", "7F");
        return car;
    }

    /**
     * Wraps the cars in a JsonArray in the order given, the shape syncVehicleList takes.
     */
    private static JsonArray cars(JsonObject... cars) {
        JsonArray array = new JsonArray();
        for (JsonObject car : cars) {
            array.add(car);
        }
        return array;
    }

    /** The key trusted app personalised (NewTeeStorageTest) with one key. */
    private void keyInTrustedApp(String uid) throws Exception {
        NewTeeStorage.getInstance().setSwpSupportStatus(context, 1);
        NewTeeStorageTest.personalised(context);
        // One key record at index 0 for the uid; its MAC is made by the NFC shadow over the same
        // bytes with the test's server random, and the sync must accept it.
        byte[] keys = NewTeeStorageTest.record(0, uid, "0A0B");
        assertTrue(NewTeeStorage.getInstance().syncDigitalKey(context, keys, ShadowKstNfc.mac(NewTeeStorageTest.SERVER_RANDOM, keys), new byte[0]));
        // Closed here; the test opens the storage again when it reads the main key.
        NewTeeStorage.getInstance().close();
    }
}
