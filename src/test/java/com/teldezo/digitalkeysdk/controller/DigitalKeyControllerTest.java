package com.teldezo.digitalkeysdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Digital keys with the DKC server: the main vehicle from the phone's keys, and a spare key shared
 * with a nominee.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalKeyControllerTest extends SdkTestBase {

    private static final String VIN = "KMHXX00XXXX000001";
    private static final String UID = "UID0000000001";

    @Test
    public void syncsAndSharesKeysWithTheServer() throws Exception {
        logIn("C0001", "010-1234-5678");
        SDKDatabaseHolder.getInstance().openDatabase(context);
        assertTrue(unblock());
        registerCar(UID, VIN);
        keysIntoTee();
        DigitalKeyController controller = DigitalKeyController.getInstance();

        // ParsingDigitalKeySync: the main vehicle from the phone's keys
        List<String> mainVehicle = new ArrayList<>();
        // The callback gets each main-vehicle uid; exactly one is expected, this car's.
        controller.syncDigitalKeyList(context, mainVehicle::add);
        assertEquals(Collections.singletonList(UID), mainVehicle);

        // nothing shared yet: the spare keys are not in the list
        assertEquals("not enough", shareKeyList(controller));
        // The first spare key shared has the index "02".
        assertEquals("02", shareSpareKey(UID).getIndex());
        @SuppressWarnings("unchecked")
        List<PhoneKeyInfo> list = (List<PhoneKeyInfo>) shareKeyList(controller);
        assertEquals(1, list.size());
        assertEquals(PhoneKeyStatus.SHARING, list.get(0).getStatus());
        // The nominee's number comes back without dashes.
        assertEquals("01098765432", list.get(0).getNomineeHP());
    }

    /** The shared keys of the vehicle, or what the callback said instead. */
    private Object shareKeyList(DigitalKeyController controller) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        controller.getShareKeyList(context, UID, new DigitalKeyController.shareableKeyListCallback() {
            public void onSuccess(List<PhoneKeyInfo> shareableKey) { result.complete(shareableKey); }
            public void onNotFound() { result.complete("not found"); }
            public void onNotEnoughShareableKey() { result.complete("not enough"); }
            public void onFail() { result.complete("fail"); }
        });
        // A callback that is never called fails the test after 10 s instead of hanging it.
        return result.get(10, TimeUnit.SECONDS);
    }
}
