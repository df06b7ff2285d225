/*
 * Drives the NewTeeStorage singleton through its jobs in the order the SDK needs them: install,
 * open, initTa, personalize, clearing the perso-report flag, then key sync, signing, encryption,
 * session keys, lock and delete. It runs against BackendServer and ShadowKstNfc. Asynchronous jobs
 * go through run(), which turns Robolectric's main looper until the callback fires. Because the
 * storage is one shared instance, each step depends on the state the previous step left.
 * personalised(Context) and record are public static helpers that return a personalised phone's
 * public key and a key record in the layout the trusted app stores.
 */
package com.welvara.digitalkey.securestorage.tee;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.utils.Settable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;

import standin.BackendServer;
import standin.ShadowKstNfc;

/**
 * The jobs of the secure storage as the SDK calls them, against the stand-ins of the TEE, the key
 * trusted app and the TAM server.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTeeStorageTest {

    /** the DKC server's random number of the personalisation, which keys the MAC of its key lists */
    public static final byte[] SERVER_RANDOM = "server-random-16".getBytes();

    private Application context;
    /**
     * This is the process-wide singleton, not a fresh object per test; setUp only resets the TEE
     * side and the server.
     */
    private NewTeeStorage storage;

    @Before
    public void setUp() throws Exception {
        // BackendServer must be running before install, which logs an activation with it; tearDown
        // stops it.
        BackendServer.start();
        ShadowKstNfc.reset();   // a new phone for each test
        context = RuntimeEnvironment.getApplication();
        storage = NewTeeStorage.getInstance();
        // as the app does once its server allows the software protection mode
        storage.setSwpSupportStatus(context, 1);
    }

    @After
    public void tearDown() {
        BackendServer.stop();
    }

    @Test
    public void initialisesAndInstallsTheKeyTrustedApp() throws Exception {
        // initialization reports success (no failure) yet leaves the trusted app uninstalled, only
        // initialised.
        assertNull(run(callback -> storage.initialization(context, callback)));
        assertFalse(storage.isInstalled(context));
        assertEquals(NewTeeStorage.StorageStatus.NOT_INSTALLED, storage.getStatus());
        assertTrue(storage.isInit());

        // After install the type is WBC and the status is VIRGIN, and an unblock report is still
        // owed to the server.
        assertNull(run(callback -> storage.install(context, callback)));
        assertTrue(storage.isInstalled(context));
        assertEquals(NewTeeStorage.StorageType.WBC, storage.getType());
        assertEquals(NewTeeStorage.StorageStatus.VIRGIN, storage.getStatus());
        assertTrue(storage.getNeedUnblockReport(context));
        assertEquals(KstNfc.getCaVersion(), storage.getTaVersion(context));
        assertTrue(storage.isOpend());

        // the TAM logged the activation under the SUID that is now the device id
        JSONObject activation = BackendServer.activations().get(0);
        // The suid the TAM received in the first logged activation equals the device id the
        // storage reports.
        assertEquals(storage.getDeviceId(context), activation.getString("suid"));
        assertEquals(context.getPackageName(), activation.getString("appName"));
        assertEquals(8, storage.getDeviceIdShortVersion(context).length);
    }

    @Test
    public void keepsDigitalKeysAndTheMainKey() throws Exception {
        personalised();
        // There are two records, with indexes 0 and 1, in one buffer, as the server sends a key
        // list.
        byte[] keys = concat(record(0, "VIN0000000001", "0A0B"), record(1, "VIN0000000002", "0C0D"));
        // The MAC is computed over the concatenated records, keyed with SERVER_RANDOM from
        // personalisation; a MAC with another key is refused, as reportsTheErrorsOfTheTrustedApp
        // shows.
        assertTrue(storage.syncDigitalKey(context, keys, ShadowKstNfc.mac(SERVER_RANDOM, keys), new byte[0]));

        DigitalKeyInfo[] read = storage.getDigitalKey();
        assertEquals(2, read.length);
        assertEquals("VIN0000000002", read[1].getUid());
        assertEquals("0C0D", read[1].getTokenId());
        assertEquals(1, read[1].getIndex());
        assertTrue(read[1].isIssued());

        // No main key exists until setMainDigitalKey names a uid that is among the synced keys.
        assertNull(storage.getMainDigitalKey());
        storage.setMainDigitalKey(context, "VIN0000000002");
        assertEquals("VIN0000000002", storage.getMainDigitalKey().getUid());

        // There is no check value before a BLE filter key is stored; afterwards it is 8 bytes.
        assertNull(storage.getFilterKeyCheckValue(new byte[16]));
        assertTrue(storage.putBleFilterKey(context, "VIN0000000002", new byte[]{1, 2}, new byte[]{3}));
        assertEquals(8, storage.getFilterKeyCheckValue(new byte[16]).length);
    }

    @Test
    public void signsAndEncryptsForTheServerAndTheCar() throws Exception {
        // The public key returned by personalised is X.509-encoded, so the JDK's KeyFactory can
        // rebuild it for ECDSA verification.
        byte[] publicKey = personalised();
        byte[] data = "K1206rCUSTNO".getBytes();

        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(publicKey)));
        verifier.update(data);
        assertTrue(verifier.verify(storage.sign(context, data)));

        // encrypt returns two arrays. The server side decrypts element 0 with a cipher built from
        // SERVER_RANDOM and element 1.
        byte[][] encrypted = storage.encrypt(context, data);
        Cipher server = ShadowKstNfc.cipher(Cipher.DECRYPT_MODE, SERVER_RANDOM, encrypted[1]);
        assertArrayEquals(data, server.doFinal(encrypted[0]));

        // the car link needs a main key
        assertNull(storage.createSessionKey(new byte[8]));
        byte[] keys = record(0, "VIN0000000001", "0A0B");
        storage.syncDigitalKey(context, keys, ShadowKstNfc.mac(SERVER_RANDOM, keys), new byte[0]);
        storage.setMainDigitalKey(context, "VIN0000000001");
        // An 8-byte input yields two 16-byte session values; the auth command is also 16 bytes.
        byte[][] session = storage.createSessionKey(new byte[8]);
        assertEquals(16, session[0].length);
        assertEquals(16, session[1].length);
        assertEquals(16, storage.getAuthCommand(new byte[8]).length);
    }

    @Test
    public void locksAndDeletesTheTrustedApp() throws Throwable {
        personalised();
        assertTrue(storage.lock(context));
        assertEquals(NewTeeStorage.StorageStatus.LOCKED, storage.getStatus());
        // A locked trusted app refuses to sign, returning null rather than throwing.
        assertNull(storage.sign(context, new byte[]{1}));

        Settable<Boolean> deleted = new Settable<>();
        // deleteTA reports through a Settable, which waitFor reads on another thread while this
        // one turns the looper.
        storage.deleteTA(context, deleted);
        assertTrue(waitFor(deleted));
        assertFalse(storage.isInstalled(context));
        assertEquals(NewTeeStorage.StorageStatus.NOT_INSTALLED, storage.getStatus());
        // After deletion the TEE side is back to VIRGIN, so open has nothing to open and throws.
        assertEquals(KstNfc.STATUS_VIRGIN, KstNfc.getStatus());
        try {
            storage.open(context);
            fail("opened a deleted trusted app");
        } catch (SecureStorageException expected) {
            // nothing to open
        }
    }

    @Test
    public void reportsTheErrorsOfTheTrustedApp() throws Exception {
        // the software protection mode that the server did not allow
        storage.setSwpSupportStatus(context, 0);
        // With software protection mode at 0, install fails through its callback. The mode is set
        // back to 1 before installed() runs.
        assertNotNull(run(callback -> storage.install(context, callback)));
        storage.setSwpSupportStatus(context, 1);

        installed();
        // The calls below check the order of states: sign needs personalisation, and personalize
        // needs initTa, which succeeds only once.
        assertNull(storage.sign(context, new byte[]{1}));   // not personalised yet
        assertNull(storage.personalize(context, new byte[]{1}, SERVER_RANDOM, "C1"));   // nor initialised
        assertTrue(storage.initTa(context, "CA", new byte[]{1}));
        assertFalse(storage.initTa(context, "CA", new byte[]{1}));   // only once
        assertNotNull(storage.personalize(context, new byte[]{1}, SERVER_RANDOM, "C1"));
        byte[] keys = record(0, "VIN0000000001", "0A0B");
        // A zero MAC fails verification, and the failed sync stores no keys at all.
        assertFalse(storage.syncDigitalKey(context, keys, new byte[32], new byte[0]));   // wrong MAC
        assertEquals(0, storage.getDigitalKey().length);
        // A uid that is not among the synced keys leaves the main key unset.
        storage.setMainDigitalKey(context, "VIN0000000009");
        assertNull(storage.getMainDigitalKey());
        // close ends the session, so even a personalised app's operations would return null
        // afterwards.
        storage.close();
        assertNull(storage.sign(context, new byte[]{1}));   // no session
    }

    private void installed() throws Exception {
        installed(context);
    }

    private static void installed(Context context) throws Exception {
        // install is asynchronous and goes through run; open is called directly and throws
        // SecureStorageException on failure.
        assertNull(run(callback -> NewTeeStorage.getInstance().install(context, callback)));
        NewTeeStorage.getInstance().open(context);
    }

    private byte[] personalised() throws Exception {
        return personalised(context);
    }

    /** The key trusted app installed, open and personalised as TaManager leaves it; the phone's public key. */
    public static byte[] personalised(Context context) throws Exception {
        installed(context);
        NewTeeStorage storage = NewTeeStorage.getInstance();
        assertTrue(storage.initTa(context, "CA", new byte[]{1, 2, 3}));
        assertTrue(storage.hasAuthKeyApp(context));
        byte[][] perso = storage.personalize(context, new byte[]{4, 5}, SERVER_RANDOM, "C0001");
        // isPersonalized stays false while a perso report is owed to the server; clearing that
        // flag, as the app does once the report is sent, makes it true.
        assertFalse(storage.isPersonalized(context));   // until the server has the report
        storage.setNeedPersoReport(context, false);
        assertTrue(storage.isPersonalized(context));
        // personalize returns an array of byte arrays whose first element is the phone's public
        // key.
        return perso[0];
    }

    /** A record of a digital key as the trusted app keeps it. */
    public static byte[] record(int index, String uid, String tokenId) {
        // Layout: an index byte, then the bytes 1, 0, 0, then six fields, each preceded by a
        // one-byte length. For record(0, "VIN0000000001", "0A0B") that is 4 + (1+13) + (1+4) + 2 +
        // 1 + 1 + 2 = 29 bytes.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(index);
        out.write(1);
        out.write(0);
        out.write(0);
        for (byte[] field : new byte[][]{uid.getBytes(), tokenId.getBytes(), {7}, {}, {}, {1}}) {
            out.write(field.length);
            out.write(field, 0, field.length);
        }
        return out.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    /**
     * Starts one storage job, whose outcome arrives only through the callback it is given.
     */
    interface Job {
        void start(NewTeeStorage.SecureStorageCallback callback) throws Exception;
    }

    /** Runs a job to its callback, with the main looper turning; gives the failure or null. */
    private static SecureStorageException run(Job job) throws Exception {
        // The reference holds Boolean.TRUE or the exception, so null means the callback has not
        // fired yet.
        AtomicReference<Object> result = new AtomicReference<>();
        job.start(new NewTeeStorage.SecureStorageCallback() {
            @Override
            public void onSuccess() {
                result.set(Boolean.TRUE);
            }

            @Override
            public void onFailure(SecureStorageException e) {
                result.set(e);
            }
        });
        idleUntil(() -> result.get() != null);
        // Success maps to null; a failure returns its exception for the test to assert on.
        return result.get() instanceof SecureStorageException ? (SecureStorageException) result.get() : null;
    }

    private static <T> T waitFor(Settable<T> settable) throws Exception {
        // settable.get may block, so it runs on a worker thread while this thread turns the main
        // looper. That lets a result posted to the main thread arrive.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<T> future = executor.submit(() -> {
            try {
                return settable.get();
            } catch (Throwable t) {
                // Settable.get declares Throwable, but a Callable may throw only Exception, so it
                // is wrapped.
                throw new Exception(t);
            }
        });
        idleUntil(future::isDone);
        executor.shutdown();
        // A failure inside get comes back from future.get wrapped in ExecutionException.
        return future.get();
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // The deadline is 20 seconds of wall time, after which the test fails rather than hanging.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Under Robolectric's paused looper, posted main-thread callbacks run only when the
            // test idles the looper.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
