package com.teldezo.digitalkeysdk.bluetooth;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.process.BleProcess;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.BleCar;

/**
 * A phone with the digital key of a registered car as its main vehicle, and the car (BleCar) in
 * reach. The services the app starts are run as Android would (Robolectric only records them).
 */
public abstract class CarLinkTestBase extends SdkTestBase {

    protected static final String VIN = "KMHXX00XXXX000009";
    protected static final String UID = "UID0000000009";

    protected BleCar car;
    protected BleProcess bleProcess;
    /** what the BLE page was told */
    protected final List<Object> shown = new ArrayList<>();
    private final Map<String, ServiceController<?>> services = new HashMap<>();

    @Before
    public void setUpCar() throws Exception {
        // These statics outlive a test; they are reset so that an earlier connection or rescan
        // count does not carry over.
        BleConnectionService.isConnected = false;
        BleConnectionService.bleConnectStatus = BleConnectStatus.NONE;
        BleConnectionService.dontTryScan = false;
        BleConnectionService.cntRescan = 0;
        // Otherwise sticky events from an earlier test would be delivered to the new process.
        SDKEventBus.getDefault().removeAllStickyEvents();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        logIn("C0009", "010-1234-5678");
        assertTrue(unblock());

        car = registerCar(UID, VIN);
        // A zero offset keeps connect() to its two messages; tests that need the time sync set it
        // afterwards.
        car.clockOffset = 0L;
        // the phone's key into the TEE; the car into the vehicle list with its BLE data, as the
        // main vehicle (the app's ParsingDigitalKeySync, ParsingCarSync and BleInfoProcessor)
        keysIntoTee();
        mainVehicle(UID, VIN);
        VehicleController controller = VehicleController.getInstance();
        controller.setVehicleBleInfo(context, controller.getVehicleInfo(UID), JsonParser.parseString(car.bleInfo.toString()).getAsJsonObject());
        controller.setMainVehicle(context, controller.getVehicleInfo(UID));

        // Every callback is recorded into shown in order; the tests compare it as whole lists or
        // by counts.
        bleProcess = new BleProcess(context, new BleProcess.bleProcessCallback() {
            public void changeBleConnectSatus(BleConnectStatus status) { shown.add(status); }
            public void enableRkeButton() { shown.add("enable"); }
            public void disableRkeButton() { shown.add("disable"); }
            public void anotherUserControl() { shown.add("another user"); }
            public void bleScanFail() { shown.add("scan fail"); }
            public void updateVehicleInfo() { shown.add("vehicle info"); }
        });
        bleProcess.processStart();
    }

    @After
    public void tearDownCar() {
        if (bleProcess != null) {
            bleProcess.processFinish();
        }
        for (ServiceController<?> service : new ArrayList<>(services.values())) {
            service.destroy();
        }
        // Cleared again so that sticky events do not reach the next test.
        SDKEventBus.getDefault().removeAllStickyEvents();
    }

    /** Scans for the main vehicle, as the BLE page does, until its session is open. */
    protected void connect() throws Exception {
        BleController.bleConnect(context);
        pump();
        // Advertising only after the pump, so the scan that bleConnect started is already running.
        car.advertise();
        waitFor(() -> BleController.isSessionConnected(context));
    }

    /** Turns the main looper (no time passes) and runs the services started and stopped. */
    protected void pump() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        // Robolectric only records startService; each service is built and created once, and then
        // gets one start command per intent.
        while ((intent = shadowOf(context).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), intent).create());
            }
            // The startId is 1 for every start.
            services.get(name).startCommand(0, 1);
        }
        // A stopped service is removed and destroyed, so a later start builds a fresh instance.
        while ((intent = shadowOf(context).getNextStoppedService()) != null) {
            stopped(intent.getComponent().getClassName());
        }
        for (String name : new ArrayList<>(services.keySet())) {
            // A stopSelf leaves no stopped intent, so it is caught here instead.
            if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                stopped(name);
            }
        }
        // A second idle runs what the services posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void stopped(String name) {
        ServiceController<?> service = services.remove(name);
        if (service != null) {
            service.destroy();
        }
    }

    protected boolean running(Class<?> service) {
        return services.containsKey(service.getName());
    }

    protected <T> T service(Class<T> service) {
        // This throws a NullPointerException if the service is not running.
        return service.cast(services.get(service.getName()).get());
    }

    /** Pumps until done (the server and the TEE answer on other threads). */
    protected void waitFor(BooleanSupplier done) throws Exception {
        // Twenty seconds of wall clock; the failure message lists the callbacks and the car's
        // messages to show where it stopped.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; shown " + shown + ", car took " + car.received);
            }
            pump();
            // The short sleep lets the server and TEE threads make progress between pumps.
            Thread.sleep(5);
        }
    }
}
