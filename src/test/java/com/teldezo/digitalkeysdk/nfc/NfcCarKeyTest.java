package com.teldezo.digitalkeysdk.nfc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cn.brarora.digitalcarkey.HostApduService;
import com.cn.brarora.digitalcarkey.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.TaManager;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.utils.VehicleProtocolHelper;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.BackendServer;
import standin.CarNfcReader;

/**
 * The car's NFC reader and the phone's key, each job as the car runs it: registration, the door,
 * the status report, the car's clock, its DKC certificate, its phone keys, and the TEE that the
 * phone needs for all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class NfcCarKeyTest extends NfcTestBase {

    @Test
    public void registersThePhoneKeyWithTheCar() throws Exception {
        assertEquals(DONE, hex(register()));

        assertEquals(Arrays.asList("a6", "a1", "a2", "a3", "a3", "a3", "a3", "a8", "a9"), path());
        assertFalse(car.registrationMode);
        // Registration set the car's clock to within a minute of now.
        assertTrue(Math.abs(car.clock - System.currentTimeMillis()) < 60000);
        assertEquals(Arrays.asList("reqRegisterACPublicKey", "reqIssuePhoneKey", "reqIssuePhoneKeyResult", "reqGetCurrentTime"),
                dkcCalls().subList(dkcCalls().indexOf("reqRegisterACPublicKey"), dkcCalls().size()));
        // the car took the keys the server issued for it, the owner's in use
        for (JsonElement element : DKC.reqDKCPhoneKeyList(context, UID).call().getAsJsonArray("resPhoneKeyInfoList")) {
            JsonObject key = element.getAsJsonObject();
            // uidKeyIndex is hex text; "02" gives index 2, the index under which the car holds
            // that key.
            int index = Integer.parseInt(key.get("uidKeyIndex").getAsString(), 16);
            // tokenID is lowercased because hex() gives lowercase.
            assertEquals(key.get("tokenID").getAsString().toLowerCase(), hex(car.keys.get(index).token));
            // Index 1 is the owner's key and must be in use ("P"); every other issued key must be
            // "V".
            assertEquals(index == 1 ? "P" : "V", key.get("keyStatus").getAsString());
        }
    }

    @Test
    public void opensTheDoorForThePhoneKey() throws Exception {
        keyedPhone();
        assertEquals(DONE, hex(car.tap()));
        assertEquals(Arrays.asList("a6", "a7"), path());
        assertFalse(car.locked);

        // a key the car does not hold: no answer, the door stays locked
        car.keys.remove(1);
        car.locked = true;
        assertNull(car.tap());
        assertTrue(car.locked);
    }

    @Test
    public void keepsTheStatusReportOnTheVehicle() throws Exception {
        keyedPhone();
        car.odometer = 23456;
        car.tap();

        byte[] report = car.status();
        // The phone keeps the car's report bytes unchanged as the vehicle's status, and the same
        // bytes reach the server as carInfo hex.
        assertArrayEquals(report, VehicleController.getInstance().getVehicleInfo(UID).getStatus().getDataForServer());
        assertEquals(hex(report), waitFor(() -> BackendServer.carInfo(VIN)).getString("carInfo").toLowerCase());

        // a report the car could not read is answered but not kept
        car.statusRead = false;
        assertEquals(DONE, hex(car.tap()));
        assertArrayEquals(report, VehicleController.getInstance().getVehicleInfo(UID).getStatus().getDataForServer());
    }

    @Test
    public void setsTheCarClockToTheServerTime() throws Exception {
        keyedPhone();
        car.clock = null;   // the car lost its clock

        assertEquals(DONE, hex(car.tap()));
        // Without a clock, the car's first a7 is followed by a9 to set the time, then a second a7.
        assertEquals(Arrays.asList("a6", "a7", "a9", "a7"), path());
        assertTrue(Math.abs(car.clock - System.currentTimeMillis()) < 60000);
        assertFalse(car.locked);
    }

    @Test
    public void checksAndUpdatesTheCarCertificate() throws Exception {
        keyedPhone();
        // the app keeps the server's certificate in the TEE (ParsingAppSync): the car's is current
        NewTeeStorage storage = NewTeeStorage.getInstance();
        storage.open(context);
        // updateCertificate takes raw bytes, so the server's hex certificateData is converted
        // first.
        assertTrue(storage.updateCertificate(HexStringConverter.stringToHex(
                DKC.reqCertificateDownload(context, "DKC").call().get("certificateData").getAsString())));
        storage.close();
        car.certificateCheckDue = true;
        assertEquals(DONE, hex(car.tap()));
        assertEquals(Arrays.asList("a6", "ac", "a8", "a9", "a4"), path());
        // the app restarted: a new storage has the hash of the certificate the trusted app holds
        Field instance = NewTeeStorage.class.getDeclaredField("singletonInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        car.service = Robolectric.buildService(HostApduService.class).create().get();
        // The new storage has to pick up the certificate hash during initialization for the next
        // tap to take the same path as before.
        assertTrue(startTheApp());
        car.certificateCheckDue = true;
        assertEquals(DONE, hex(car.tap()));
        assertEquals(Arrays.asList("a6", "ac", "a8", "a9", "a4"), path());

        // the car lost its certificate: the phone brings the server's
        byte[] certificate = car.dkcCertificate;
        car.dkcCertificate = null;
        car.certificateCheckDue = true;
        assertEquals(DONE, hex(car.tap()));
        // "ab" appears only when the car lacks the certificate; afterwards the car holds the same
        // bytes it lost.
        assertEquals(Arrays.asList("a6", "ac", "ab", "a8", "a9", "a4"), path());
        assertArrayEquals(certificate, car.dkcCertificate);
    }

    @Test
    public void syncsThePhoneKeysOfTheCar() throws Exception {
        keyedPhone();
        // the owner shares a spare key; the car holds a key the server does not know
        shareSpareKey(UID);
        // A key at index 5 that the server never issued, which the sync must remove.
        car.keys.put(5, new CarNfcReader.Key(new byte[8], new byte[16]));
        car.syncDue = true;

        assertEquals(DONE, hex(car.tap()));
        assertEquals(Arrays.asList("a6", "a7", "a8", "a9", "a4", "a5", "a3"), path());
        // After the sync the car holds exactly keys 1 to 4, and index 5 is gone.
        assertEquals(Arrays.asList(1, 2, 3, 4), new ArrayList<>(car.keys.keySet()));
        // the car's answer reaches the server: the shared key is in use
        waitFor(() -> {
            for (JsonElement element : DKC.reqDKCPhoneKeyList(context, UID).call().getAsJsonArray("resPhoneKeyInfoList")) {
                JsonObject each = element.getAsJsonObject();
                if ("02".equals(each.get("uidKeyIndex").getAsString()) && "P".equals(each.get("keyStatus").getAsString())) {
                    return true;
                }
            }
            // Returning null rather than false is what makes waitFor poll again.
            return null;
        });
    }

    @Test
    public void provisionsTheTeeThroughTaManager() throws Exception {
        VehicleProtocolHelper.getInstance().setRegistrationMode(true, null, VIN);
        assertTrue(startTheApp());
        // Registration mode alone is not enough: without a provisioned TEE the select is refused.
        assertEquals("6a82", hex(car.select()));   // no TEE to answer with

        assertTrue(offMainThread(() -> TaManager.getInstance().unblock(context, context.getString(R.string.pre_tam_server_url),
                context.getString(R.string.pre_tam_app_id))));
        // The whole list must match, so no other DKC call may happen in this test before the
        // unblock.
        assertEquals(Arrays.asList("reqTeeUnblock", "resTeeUnblock", "resTeeSvcStart", "reqTeeAuthId", "reqUpdateData2ndPerso",
                "reqRegistResult2ndPerso"), dkcCalls());
        assertTrue(NewTeeStorage.getInstance().isPersonalized(context));
        assertTrue(hex(car.select()).startsWith("3236" + "000000000000000000"));   // ready to register

        assertTrue(offMainThread(() -> TaManager.getInstance().delete(context)));
        // Deleting the trusted app brings the select back to the refusal seen before provisioning.
        assertEquals("6a82", hex(car.select()));
    }

    /** The names of the DKC calls the server received. */
    private static List<String> dkcCalls() {
        List<String> names = new ArrayList<>();
        for (String path : BackendServer.dkcCalls()) {
            // For example, a path ending in "/reqTeeUnblock.do" gives "reqTeeUnblock".
            names.add(path.substring(path.lastIndexOf('/') + 1).replace(".do", ""));
        }
        return names;
    }
}
