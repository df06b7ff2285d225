package com.teldezo.digitalkeysdk.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.SdkTestBase;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Digital keys with the DKC server: the car registered, the phone's key into the TEE, the main
 * vehicle, and a spare key shared with a nominee.
 */
@RunWith(RobolectricTestRunner.class)
public class DigitalKeyControllerTest extends SdkTestBase {

    private static final String VIN = "KMHXX00XXXX000001";
    private static final String UID = "UID0000000000001";

    @Test
    public void syncsAndSharesKeysWithTheServer() throws Exception {
        logIn("C0001", "010-1234-5678");
        SDKDatabaseHolder.getInstance().openDatabase(context);
        assertTrue(unblock());
        registerTheCar();
        DigitalKeyController controller = DigitalKeyController.getInstance();

        // ParsingDigitalKeySync: the phone's keys from the server into the TEE, then the main vehicle
        JsonObject transfer = transferPhoneKey(controller.getSecureRandom());
        assertTrue(controller.syncDigitalKey(context, HexStringConverter.stringToHex(transfer.get("encPhoneKey").getAsString()),
                transfer.get("umac").getAsString(), transfer.get("eccDKCCertificate").getAsString()));
        List<String> mainVehicle = new ArrayList<>();
        controller.syncDigitalKeyList(context, mainVehicle::add);
        assertEquals(Collections.singletonList(UID), mainVehicle);
        // the car's BLE keys for the phone, the same each time (the app's DKC, as the sync asks for them)
        JsonObject ble = com.cn.brarora.digitalcarkey.network.DKC.reqBleInfo(context, UID).call();
        assertEquals(ble.get("reqEncCMD"), com.cn.brarora.digitalcarkey.network.DKC.reqBleInfo(context, UID).call().get("reqEncCMD"));

        // nothing shared yet: the spare keys are not in the list
        assertEquals("not enough", shareKeyList(controller));
        CompletableFuture<PhoneKeyInfo> spare = new CompletableFuture<>();
        controller.getShareKey(context, UID, new DigitalKeyController.shareableKeyCallback() {
            public void onSuccess(PhoneKeyInfo shareableKey) { spare.complete(shareableKey); }
            public void onNotFound() { spare.completeExceptionally(new AssertionError("not found")); }
            public void onNotEnoughShareableKey() { spare.completeExceptionally(new AssertionError("no spare")); }
            public void onFail() { spare.completeExceptionally(new AssertionError("fail")); }
        });
        PhoneKeyInfo key = spare.get(10, TimeUnit.SECONDS);
        assertEquals("02", key.getIndex());
        key.setNomineeName("Kim");
        key.setNomineeRelation("brother");
        key.setNomineeHP("010-9876-5432");
        key.setPermitFromDate("20250101090000");
        key.setPermitToDate("20251231180000");
        key.removeAllPermissions();
        key.addPermission(DigitalKeyPermission.NFC_DOOR);
        key.addPermission(DigitalKeyPermission.RKE_DOOR);

        CompletableFuture<String> shared = new CompletableFuture<>();
        controller.reqKeyShare(context, null, UID, key, new DigitalKeyController.shareKeyResultCallback() {
            public void onNetworkError() { shared.complete("network error"); }
            public void onSuccess() { shared.complete("success"); }
            public void onFailed(String errorMessage) { shared.complete(errorMessage); }
            public void onThrowable(Throwable throwable) { shared.complete(throwable.toString()); }
        });
        assertEquals("success", shared.get(10, TimeUnit.SECONDS));

        @SuppressWarnings("unchecked")
        List<PhoneKeyInfo> list = (List<PhoneKeyInfo>) shareKeyList(controller);
        assertEquals(1, list.size());
        PhoneKeyInfo sharing = list.get(0);
        assertEquals(PhoneKeyStatus.SHARING, sharing.getStatus());
        assertEquals("Kim", sharing.getNomineeName());
        assertEquals("brother", sharing.getNomineeRelation());
        assertEquals("01098765432", sharing.getNomineeHP());
        assertEquals("20250101090000", sharing.getPermitFromDate());
        assertEquals("20251231180000", sharing.getPermitToDate());
        assertTrue(sharing.hasPermission(DigitalKeyPermission.RKE_DOOR));
    }

    /** The car's registration over NFC: the server issues its phone keys, the car takes them all. */
    private void registerTheCar() throws Exception {
        JsonObject issued = DKC.reqIssuePhoneKey(context, VIN, new byte[16]).call();
        IauPhoneKeyList results = new IauPhoneKeyList();
        for (JsonElement element : issued.getAsJsonArray("iauPhoneKeyList")) {
            JsonObject phoneKey = element.getAsJsonObject();
            results.add(new IauPhoneKeyList.IauPhoneKey(phoneKey.get("index").getAsString(),
                    HexStringConverter.stringToHex(phoneKey.get("encKeyInfo").getAsString()),
                    HexStringConverter.stringToHex(phoneKey.get("encIauPhoneKey").getAsString())));
        }
        while (results.hasNext()) {
            results.getNexPhoneKey();
            results.setResult(new SW((short) 0x9000), new byte[]{1});
        }
        DKC.reqIssuePhoneKeyResult(context, UID, results).call();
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
        return result.get(10, TimeUnit.SECONDS);
    }
}
