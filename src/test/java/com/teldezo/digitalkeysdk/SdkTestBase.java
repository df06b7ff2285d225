package com.teldezo.digitalkeysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cn.brarora.digitalcarkey.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.SDkLoginInfo;
import com.teldezo.digitalkeysdk.nfc.IauPhoneKeyList;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.usim.cardlib.SW;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;
import standin.BleCar;
import standin.ShadowKstNfc;

/**
 * A new phone with a new SDK for each test, pointed at the stand-in servers, as the app sets them
 * up, and the steps of the app's jobs that several tests need.
 */
public abstract class SdkTestBase {

    protected Application context;

    @Before
    public void startStandIns() throws Exception {
        BackendServer.start();
        ShadowKstNfc.reset();
        context = RuntimeEnvironment.getApplication();
        // as the app does once its server allows the software protection mode
        NewTeeStorage.getInstance().setSwpSupportStatus(context, 1);
        startSdk();
    }

    @After
    public void stopStandIns() {
        BackendServer.stop();
    }

    /** The SDK as the app's start makes it, with the server of the app's setting and the login it finds. */
    protected void startSdk() {
        // Clears the singleton so every test and every logIn starts a new SDK instead of reusing
        // an earlier session.
        DigitalKeySdkManager.singletonInstance = null;
        DigitalKeySdkManager.getInstance().initalize(context, context.getString(R.string.dkc_server_url));
    }

    /** The login that the app's sign-in leaves for the SDK (its plain file), taken at the SDK's start. */
    protected void logIn(String custNo, String phoneNumber) throws Exception {
        File sdk = new File(context.getFilesDir(), "data/sdk");
        // Removes the encrypted login of an earlier run, so only the plain file written below is
        // there to take.
        new File(sdk, "cLoginInfo.json").delete();
        // mkdirs is needed the first time because Files.write does not create the folder.
        sdk.mkdirs();
        // The token expires one hour after the test starts, so it stays valid for the whole test.
        SDkLoginInfo login = new SDkLoginInfo("token-" + custNo, "refresh-" + custNo, System.currentTimeMillis() + 3600000L,
                "id-" + custNo, custNo, 0, null, phoneNumber);
        Files.write(new File(sdk, "loginInfo.json").toPath(), new Gson().toJson(login).getBytes(StandardCharsets.UTF_8));
        // The login is read only when the SDK starts, so the SDK is started again.
        startSdk();
    }

    /**
     * The TEE unblocked and personalised with the DKC server, as ParsingDigitalKeySync starts, with
     * the pre-TAM of the setting.
     */
    protected boolean unblock() throws Exception {
        // Blocking, and it waits on work posted to the main looper, so it must run through
        // offMainThread.
        return offMainThread(() -> TaManager.getInstance().unblock(context, context.getString(R.string.pre_tam_server_url),
                context.getString(R.string.pre_tam_app_id)));
    }

    /**
     * The car's registration over NFC as the app makes it (the car's public key, then the phone keys
     * the server issues for it), with the car taking the keys.
     */
    protected BleCar registerCar(String uid, String vin) throws Exception {
        BleCar car = new BleCar();
        BackendServer.provision(uid, vin, car.bleInfo, car.model);
        JsonObject registered = DKC.reqRegisterACPublicKey(context, vin, car.registrationRequest(uid, vin), (byte) 1, new byte[32]).call();
        car.dkcCertificate = HexStringConverter.stringToHex(registered.get("dkcCertificate").getAsString());
        IauPhoneKeyList results = new IauPhoneKeyList();
        for (JsonElement element : DKC.reqIssuePhoneKey(context, vin, new byte[16]).call().getAsJsonArray("iauPhoneKeyList")) {
            JsonObject key = element.getAsJsonObject();
            byte[] info = HexStringConverter.stringToHex(key.get("encKeyInfo").getAsString());
            car.takeKey(info);
            results.add(new IauPhoneKeyList.IauPhoneKey(key.get("index").getAsString(), info,
                    HexStringConverter.stringToHex(key.get("encIauPhoneKey").getAsString())));
        }
        // The car has already taken every key above, so each key's result is reported as 9000, the
        // ISO 7816 success status word.
        while (results.hasNext()) {
            results.getNexPhoneKey();
            results.setResult(new SW((short) 0x9000), new byte[]{1});
        }
        // The server learns the keys were installed only from this call.
        DKC.reqIssuePhoneKeyResult(context, uid, results).call();
        return car;
    }

    /** The phone's keys from the server into the TEE (ParsingDigitalKeySync). */
    protected void keysIntoTee() throws Exception {
        DigitalKeyController keys = DigitalKeyController.getInstance();
        // This is the app's DKC class, named in full because the imported DKC is the SDK's.
        JsonObject transfer = com.cn.brarora.digitalcarkey.network.DKC.reqTransferPhoneKey(context, keys.getSecureRandom()).call();
        assertTrue(keys.syncDigitalKey(context, HexStringConverter.stringToHex(transfer.get("encPhoneKey").getAsString()),
                transfer.get("umac").getAsString(), transfer.get("eccDKCCertificate").getAsString()));
    }

    /** The owner's car in the vehicle list (ParsingCarSync) as the main vehicle. */
    protected void mainVehicle(String uid, String vin) {
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("carUid", uid);
        vehicle.addProperty("carVin", vin);
        vehicle.addProperty("carShare", "O");
        // The permit runs from 2020 to the year 9999, so the key is valid on any test date.
        vehicle.addProperty("permitFromDate", "20200101000000");
        vehicle.addProperty("permitToDate", "99991231235959");
        vehicle.addProperty("permitRFU", "7f");
        JsonArray vehicles = new JsonArray();
        vehicles.add(vehicle);
        SDKDatabaseHolder.getInstance().openDatabase(context);
        VehicleController controller = VehicleController.getInstance();
        controller.syncVehicleList(context, vehicles);
        controller.setMainVehicle(context, controller.getVehicleInfo(uid));
    }

    /** The owner shares a spare key of the car with a nominee, for the doors by remote (DigitalKeyController). */
    protected PhoneKeyInfo shareSpareKey(String uid) throws Exception {
        DigitalKeyController keys = DigitalKeyController.getInstance();
        CompletableFuture<PhoneKeyInfo> spare = new CompletableFuture<>();
        // Any outcome other than success cancels the future. get then throws at once instead of
        // waiting out the 10 seconds.
        keys.getShareKey(context, uid, new DigitalKeyController.shareableKeyCallback() {
            public void onSuccess(PhoneKeyInfo shareableKey) { spare.complete(shareableKey); }
            public void onNotFound() { spare.cancel(false); }
            public void onNotEnoughShareableKey() { spare.cancel(false); }
            public void onFail() { spare.cancel(false); }
        });
        PhoneKeyInfo key = spare.get(10, TimeUnit.SECONDS);
        key.setNomineeName("Kim");
        key.setNomineeRelation("brother");
        key.setNomineeHP("010-9876-5432");
        key.setPermitFromDate("20250101090000");
        key.setPermitToDate("20351231180000");
        key.addAllPermission(EnumSet.of(DigitalKeyPermission.RKE_DOOR));
        CompletableFuture<String> shared = new CompletableFuture<>();
        // Every callback completes the future with a text, so the assert below shows what went
        // wrong.
        keys.reqKeyShare(context, null, uid, key, new DigitalKeyController.shareKeyResultCallback() {
            public void onNetworkError() { shared.complete("network error"); }
            public void onSuccess() { shared.complete("success"); }
            public void onFailed(String errorMessage) { shared.complete(errorMessage); }
            public void onThrowable(Throwable throwable) { shared.complete(throwable.toString()); }
        });
        assertEquals("success", shared.get(10, TimeUnit.SECONDS));
        return key;
    }

    /** Runs a blocking job off the main thread, with the main looper turning meanwhile. */
    protected static <T> T offMainThread(Callable<T> job) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> future = executor.submit(job);
        // A 20-second limit, measured on the wall clock, not on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!future.isDone()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs what the job posted to the main thread. Without this, a job that waits for
            // main-thread work would never finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        executor.shutdown();
        // Throws the job's own failure wrapped in ExecutionException.
        return future.get();
    }
}
