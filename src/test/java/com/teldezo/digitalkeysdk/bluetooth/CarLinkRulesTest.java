/*
 * Checks the low-level rules of the car link against the BleCar held by CarLinkTestBase, whose
 * helpers connect, pump, waitFor, running and service drive the BLE services. The tests parse the
 * advertised beacon, split and join frames, run the session check with expired or missing keys,
 * and let the connect timeout expire. For the frame test, the test object subscribes itself to
 * SDKEventBus, so BLE_READ events fill its read list while BleConnectionService processes
 * hand-built frames. reconnect tears the link down and builds it again, and returns the status
 * shown just before the page's final entry.
 */
package com.teldezo.digitalkeysdk.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Looper;

import com.neovisionaries.bluetooth.ble.advertising.ADPayloadParser;
import com.neovisionaries.bluetooth.ble.advertising.ADStructure;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.HBeacon;
import com.teldezo.digitalkeysdk.bluetooth.ble.HBeaconBuilder;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BleCar;

/**
 * The rules the car link rests on: the beacon, the frames, the session check and the connect
 * timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class CarLinkRulesTest extends CarLinkTestBase {

    /**
     * Filled only while the test is registered on SDKEventBus, which happens in the frame test
     * alone.
     */
    private final List<String> read = new ArrayList<>();

    @Subscribe
    public void onMessageEvent(BleMessage message) {
        // Other events on the bus, such as the posted RKE command, are ignored so that only
        // reassembled payloads are collected.
        if (message.getWhat() == BleMessage.Event.BLE_READ) {
            read.add((String) message.getDataAt(0));
        }
    }

    @Test
    public void theBeaconIsTheMainVehiclesOnlyWithItsKeys() throws Exception {
        car.advertise();
        List<ScanResult> results = new ArrayList<>();
        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().startScan(new ScanCallback() {
            public void onScanResult(int callbackType, ScanResult result) { results.add(result); }
        });
        // The parser is a singleton, so this registration lasts beyond this test; without it,
        // manufacturer data for 0xF0F0 would not parse as an HBeacon.
        ADPayloadParser.getInstance().registerManufacturerSpecificBuilder(0xF0F0, new HBeaconBuilder());
        List<ADStructure> structures = ADPayloadParser.getInstance().parse(results.get(0).getScanRecord().getBytes());
        // Index 1 relies on the car's manufacturer data being the second AD structure in its scan
        // record.
        HBeacon beacon = (HBeacon) structures.get(1);
        assertEquals(0xF0F0, beacon.getCompanyId());
        assertEquals(16, beacon.getRandomId().length);
        // isMyBeacon takes the UUID bytes and the major and minor hex joined into one array, which
        // is what key builds.
        assertTrue(beacon.isMyBeacon(key(car.bleInfo, "bleUuid"), key(car.bleInfo, "bleMajor", "bleMinor")));
        JSONObject other = new BleCar().bleInfo;
        // Each half is swapped for another car's value in turn, and a mismatch in either half must
        // reject the beacon.
        assertFalse(beacon.isMyBeacon(key(other, "bleUuid"), key(car.bleInfo, "bleMajor", "bleMinor")));
        assertFalse(beacon.isMyBeacon(key(car.bleInfo, "bleUuid"), key(other, "bleMajor", "bleMinor")));
        // another company's manufacturer data is no beacon of a vehicle
        byte[] iBeacon = HexStringConverter.stringToHex("1AFF4C000215" + "00112233445566778899AABBCCDDEEFF" + "00010002C5");
        // Without a builder registered for its company id, the parser returns a generic structure,
        // not an HBeacon.
        assertFalse(ADPayloadParser.getInstance().parse(iBeacon).get(0) instanceof HBeacon);
    }

    @Test
    public void messagesGoInFramesOfAtMost125BytesAndComeBackWhole() throws Exception {
        // Five minutes ahead is outside the one-minute window that the wait below expects to
        // reach, so a clock sync must happen during the session.
        car.clockOffset = 5 * 60 * 1000L;
        connect();
        waitFor(() -> Math.abs(car.clockOffset) < 60000);
        // the RTC sync (334 bytes, encrypted with IV and HMAC: 366) in three frames to the IAU
        int first = 0;
        // The fourth header byte counts the frames still to follow, so the first frame of a
        // three-frame message has 2 there; if no frame matches, get throws.
        while (car.frames.get(first)[3] != 2) {
            first++;
        }
        List<byte[]> rtc = car.frames.subList(first, first + 3);
        int length = 0;
        for (int i = 0; i < 3; i++) {
            // The headers run {1,0,1,2}, {1,0,1,1}, {1,0,1,0}, so the count reaches 0 on the last
            // frame.
            assertArrayEquals(new byte[]{1, 0, 1, (byte) (2 - i)}, Arrays.copyOf(rtc.get(i), 4));
            length += rtc.get(i).length - 4;
        }
        // Four header bytes plus a full 125-byte body give 129; the three bodies total 125 + 125 +
        // 116 = 366.
        assertEquals(129, rtc.get(0).length);
        assertEquals(16 + 334 + 16, length);

        // fragments of the vehicle's message are joined; an encrypted one that fails its HMAC is
        // dropped, and the session goes on
        SDKEventBus.getDefault().register(this);
        BleConnectionService service = service(BleConnectionService.class);
        // The fourth byte here is 1, so one more frame follows; the service must hold this body
        // until the next frame arrives.
        service.process(new byte[]{2, 0, 0, 1, 0, 'z', 'z'});
        service.process(new byte[]{2, 0, 0, 0, 1, 2, 3});
        // The bodies 00 7a 7a and 01 02 03 join into one read, reported as a single hex string.
        assertEquals(Arrays.asList("007a7a010203"), read);
        // The third header byte is set here, and the 40 zero bytes cannot pass the HMAC check, so
        // nothing is added to read.
        service.process(concat(new byte[]{2, 0, 1, 0}, new byte[40]));
        car.locked = false;
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RKE_COMMAND, RkeCmd.DOOR_LOCK));
        // The lock reaching the car after the dropped frame shows that the session survived it.
        waitFor(() -> car.locked);
        SDKEventBus.getDefault().unregister(this);
    }

    @Test
    public void theSessionCheckFailsWithoutTheKeyOrItsTimeAndSyncsAnUnsetClock() throws Exception {
        // The expected list below has the codes "36" and "2d" again after "29", so the session
        // check runs a second time once the clock is set.
        car.clockOffset = null;   // the car's clock is not set: it takes the signed time in plain first
        connect();
        assertEquals(Arrays.asList("36", "2d", "29", "36", "2d"), car.received);

        car.keys.values().iterator().next().put("permitToDate", "20200101000000");   // the key has expired
        // An expired permitToDate on the car's stored key makes the session check fail.
        assertEquals(BleConnectStatus.CONNECT_FAIL, reconnect());
        car.keys.clear();                                                              // the car lost its keys
        assertEquals(BleConnectStatus.CONNECT_FAIL, reconnect());
        // The first five entries come from the initial connect; the expired key still gets through
        // "36" and "2d", but with no keys the attempt ends after "36".
        assertEquals(Arrays.asList("36", "2d", "36"), car.received.subList(5, car.received.size()));
    }

    @Test
    public void aVehicleThatDoesNotAnswerFailsAfterTenSeconds() throws Exception {
        car.silent = true;
        // The car is silent from here on, so the attempt can only end by timeout; advertising
        // begins only after the scan has started.
        BleController.bleConnect(context);
        pump();
        car.advertise();
        waitFor(() -> running(BleConnectionService.class));
        // After 9 s the service must still be running, and one more second reaches the 10 s limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        pump();
        assertTrue(running(BleConnectionService.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pump();
        assertFalse(running(BleConnectionService.class));
        // The button state ends disabled, and the session flag confirms that nothing was left
        // half-connected.
        assertEquals(Arrays.asList(BleConnectStatus.BLE_SCANNING, BleConnectStatus.CONNECT_FAIL, "disable"), shown);
        assertFalse(BleController.isSessionConnected(context));
    }

    /** Drops the link and connects again; the status the BLE page ends with. */
    private Object reconnect() throws Exception {
        // Waiting for the service to stop before clearing shown keeps statuses from the old link
        // out of the list checked below.
        BleController.bleDisconnect(context);
        waitFor(() -> !running(BleConnectionService.class));
        shown.clear();
        BleController.bleConnect(context);
        pump();
        car.advertise();
        waitFor(() -> shown.contains(BleConnectStatus.CONNECT_FAIL) && !running(BleConnectionService.class));
        // The page's last entry follows CONNECT_FAIL, as in the timeout test ending with
        // "disable", so the status sits second from the end.
        return shown.get(shown.size() - 2);
    }

    /**
     * Joins the named hex fields in order before decoding, so the major and minor become one
     * array.
     */
    private static byte[] key(JSONObject bleInfo, String... names) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (String name : names) {
            hex.append(bleInfo.getString(name));
        }
        return HexStringConverter.stringToHex(hex.toString());
    }

    /**
     * Copies a into a longer array, then appends b after it.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }
}
