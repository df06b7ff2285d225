package com.teldezo.digitalkeysdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import standin.BackendServer;
import standin.ShadowKstNfc;

/**
 * A new phone with a new SDK for each test, pointed at the stand-in servers, as the app sets them
 * up.
 */
public abstract class SdkTestBase {

    protected static final String SERVER = "http://127.0.0.1:" + BackendServer.PORT + "/";

    protected Application context;

    @Before
    public void startStandIns() throws Exception {
        BackendServer.start();
        ShadowKstNfc.reset();
        context = RuntimeEnvironment.getApplication();
        // as the app does once its server allows the software protection mode
        NewTeeStorage.getInstance().setSwpSupportStatus(context, 1);
        DigitalKeySdkManager.singletonInstance = null;
        DigitalKeySdkManager.getInstance().initalize(context, SERVER);
    }

    @After
    public void stopStandIns() {
        BackendServer.stop();
    }

    /** What the app's sign-in hands to the SDK. */
    protected void logIn(String custNo, String phoneNumber) {
        DigitalKeySdkManager.getInstance().setLoginInfo(context, "token-" + custNo, custNo, 3600000L, "id-" + custNo,
                phoneNumber, System.currentTimeMillis(), "refresh-" + custNo, "name");
    }

    /**
     * The TEE unblocked and personalised with the DKC server, as ParsingDigitalKeySync starts, with
     * the pre-TAM of the setting.
     */
    protected boolean unblock() throws Exception {
        return offMainThread(() -> TaManager.getInstance().unblock(context, context.getString(R.string.pre_tam_server_url),
                context.getString(R.string.pre_tam_app_id)));
    }

    /** The phone's keys from the server, as ParsingDigitalKeySync asks for them (the app's DKC). */
    protected static JsonObject transferPhoneKey(byte[] random) throws Exception {
        return DKC.reqTransferPhoneKey(RuntimeEnvironment.getApplication(), random).call();
    }

    /** Runs a blocking job off the main thread, with the main looper turning meanwhile. */
    protected static <T> T offMainThread(Callable<T> job) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> future = executor.submit(job);
        long end = System.currentTimeMillis() + 20000;
        while (!future.isDone()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        executor.shutdown();
        return future.get();
    }
}
