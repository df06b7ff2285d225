/*
 * Manages a trusted app that holds digital keys. It installs the app through the THP agent, where
 * the app runs as a TEE or white-box client, opens a session with it, and sends it commands
 * through KstNfc, treating a result code of 0 as success. One shared instance from getInstance
 * keeps the status, storage type, init and open flags and the pending callback in memory, while
 * the settings file "NewTeeStorage" holds the installed flag, TA version, device id, app auth key,
 * certificate hash and report flags. The usual start is initialization, then a device-info
 * listener, then installOrUpdateTA if the app is installed, then MyInstallTAListener, which reads
 * the status, opens the session and fetches device info again before calling onSuccess.
 * Asynchronous listeners write the instance's fields directly and report through the callback
 * stored by the last install, initialization or initQuickly call.
 */
package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.welvara.digitalkey.securestorage.R;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.welvara.digitalkey.securestorage.utils.Settable;
import com.welvara.digitalkey.securestorage.utils.crypt.HashUtil;
import com.talnobex.components.thpagent.agent.THPAgent;
import com.talnobex.components.thpagent.api.DeviceInfo;
import com.talnobex.components.thpagent.agent.TEEMode;
import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.exception.NotPermittedException;
import com.talnobex.components.thpagent.exception.SDKException;
import com.talnobex.components.thpagent.exception.TEEUnavailableException;
import com.talnobex.components.thpagent.listener.GetDeviceInfoListener;
import com.talnobex.components.thpagent.listener.InstallTAListener;
import com.talnobex.components.thpagent.listener.UninstallTAListener;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.interfaces.ECPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * TEE 저장소
 */
public class NewTeeStorage {

    /**
     * Stays UNKNOWN until an install listener maps the agent's TEE client to TEE or WBC; the
     * removal paths set it back to UNKNOWN.
     */
    public enum StorageType {
        UNKNOWN,
        TEE,
        WBC
    }

    /**
     * After install the value comes from KstNfc.getStatus: 0 gives INSTALLED, 1 gives PERSONALIZED
     * (or INSTALLED while a perso report is pending), 2 gives LOCKED and anything else VIRGIN.
     * initTa, personalize, lock and the uninstall paths change it later.
     */
    public enum StorageStatus {
        NOT_INSTALLED,
        INSTALLED,
        PERSONALIZED,
        LOCKED,
        VIRGIN
    }

    /**
     * Keeps the application context, which getDkcCertificationHashChain and updateCertificate use
     * because they take none, and opens a session with a new random 16-byte key; isOpend records
     * whether KstNfc.open succeeded.
     */
    private void ta_open(Context context) {
        this.context = context.getApplicationContext();
        isOpend = KstNfc.open(getK1());
    }

    /**
     * Deletes the "Store_*.tf" files below the given file.
     */
    void deleteRecursive(File file, Context context) {
        // Children are visited before the file test below, but directories are never removed,
        // because only matching files are deleted.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursive(child, context);
            }
        }
        // Only names starting "Store_" and ending ".tf" match, e.g. "Store_1.tf" is deleted and
        // "Store_1.dat" is kept; the second log line records the boolean returned by delete.
        if (file.isFile() && file.getName().startsWith("Store_") && file.getName().endsWith(".tf")) {
            Log.d("NewTeeStorage", "deleteRecursive : " + file.getName());
            Log.d("NewTeeStorage", "deleteRecursive : " + file.delete());
        }
    }

    public interface SecureStorageCallback {
        void onSuccess();
        void onFailure(SecureStorageException e);
    }

    static {
        // Runs once when the class loads and puts the BouncyCastle provider at position 1, so JCA
        // lookups by algorithm name try it before the platform providers.
        Security.insertProviderAt(new BouncyCastleProvider(),1);
    }

    /**
     * Singleton이 적용적용됨
     */
    private volatile static NewTeeStorage singletonInstance = null;

    /**
     * The singleton is obtained only through this call.
     */
    public static NewTeeStorage getInstance() {
        // Double-checked locking: the volatile field makes the built instance visible to other
        // threads, and the second null test inside the lock stops two threads that both passed the
        // first test from each creating an instance.
        if (singletonInstance == null) {
            synchronized (NewTeeStorage.class) {
                if (singletonInstance == null) {
                    singletonInstance = new NewTeeStorage();
                }
            }
        }
        return singletonInstance;
    }

    private Lock lock = new ReentrantLock();
    /**
     * NOT_INSTALLED until an install listener reads the real status from the trusted app.
     */
    private StorageStatus status = StorageStatus.NOT_INSTALLED;
    /**
     * True after a successful install or when initialization finds nothing installed; set false on
     * install errors and after removal.
     */
    private boolean init;
    /**
     * Only ever set to true, by initQuicklySuccess.
     */
    private boolean initQuickly;
    private StorageType storageType = StorageType.UNKNOWN;
    private String taVersion;
    private String email;
    private String id;
    /**
     * Replaced by each install, initialization and initQuickly call; listeners that finish later
     * report to whichever callback was stored last.
     */
    private SecureStorageCallback callback;
    private Thread initThread;
    /**
     * Cached from KstNfc.hasAuthKey after initTa and after install; hasAuthKeyTa(Context) returns
     * this copy without asking the trusted app again.
     */
    private boolean hasAuthKeyTa;
    /**
     * Set by ta_open, cleared by close and by the removal paths; lock reads it to decide whether
     * to open a session first.
     */
    private boolean isOpend;
    /**
     * Set by ConfigureDeviceInfoListener: true when device info arrived without an error, false
     * otherwise.
     */
    private boolean isTeeCapable;

    // Accessors declared native; nothing here calls them
    static native void access$1000(NewTeeStorage storage, Context context);

    static native boolean access$1100(NewTeeStorage storage);

    static native boolean access$1102(NewTeeStorage storage, boolean value);

    static native void access$1300(NewTeeStorage storage, boolean value);

    static native void access$1400(NewTeeStorage storage, Context context, boolean value);

    static native StorageStatus access$500(NewTeeStorage storage);

    static native String access$900(NewTeeStorage storage);

    static native String access$902(NewTeeStorage storage, String value);

    public synchronized native byte[][] unlockRequest(Context context, String ucDkbnCa);

    /**
     * @param key Session Key
     */
    public synchronized byte[][] createSessionKey(byte[] key) {
        // Returns null when the result code is not 0, so callers must check before indexing the
        // two-element result.
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_CREATE_SESSION_KEY, key).transmit();
        if (res.getResCode() != 0) {
            return null;
        }
        // the auth key, then the session key
        return new byte[][]{res.getBytesValue(0), res.getBytesValue(1)};
    }

    public synchronized native boolean unlock(byte[] pbAuthCmd);

    private byte[] getK1() {
        // a fresh session key for each session with the trusted app
        byte[] k1 = new byte[16];
        // random is a SecureRandom, so the 128-bit key comes from a cryptographic source.
        random.nextBytes(k1);
        return k1;
    }

    /**
     * @param context Android context
     */
    public synchronized String getTaVersion(Context context) {
        // Returns "" rather than null when nothing is stored, so the install listener can call
        // compareToIgnoreCase on it directly.
        return prefs(context).getString("taVersion", "");
    }

    /**
     * @param context   Android context
     * @param taVersion TA version
     */
    public synchronized boolean setTaVersion(Context context, String taVersion) {
        // commit writes synchronously and its success flag is returned.
        return prefs(context).edit().putString("taVersion", taVersion).commit();
    }

    /**
     * @param context Android context
     */
    public synchronized byte[] getDeviceId2(Context context) {
        // Byte form of the stored device id, converted with HexStringConverter.stringToHex;
        // getDeviceIdShortVersion builds on it.
        return HexStringConverter.stringToHex(getDeviceId(context));
    }

    /**
     * @param context Android context
     */
    public synchronized byte[] getDeviceIdShortVersion(Context context) {
        byte[] deviceId = getDeviceId2(context);
        // Keeps at most the first 8 bytes: a 16-byte id gives 8 bytes, while a 5-byte id comes
        // back whole.
        return Arrays.copyOf(deviceId, Math.min(deviceId.length, 8));
    }

    /**
     * @param context Android context
     */
    public synchronized String getDeviceId(Context context) {
        // Null until a device-info listener has stored an id through setDeviceInfo.
        return prefs(context).getString("deviceId", null);
    }

    public synchronized StorageStatus getStatus() {
        return status;
    }

    public synchronized StorageType getType() {
        return storageType;
    }

    public synchronized boolean putBleFilterKey(Context context, String patchKey, byte[] bleInfo, byte[] seInfo) {
        // True only when the trusted app answers with result code 0; context is not used.
        return KstNfc.cmd(KstNfc.CMD_DK_PUT_BLE_FILTER_KEY, patchKey, bleInfo, seInfo).transmit().getResCode() == 0;
    }

    public synchronized void close() throws SecureStorageException {
        // After this, lock opens a new session before its command because isOpend is false.
        KstNfc.close();
        isOpend = false;
    }

    public synchronized byte[][] encrypt(Context context, byte[] data) {
        // context is not used; a nonzero result code gives null instead of the pair.
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_ENCRYPT, data).transmit();
        if (res.getResCode() != 0) {
            return null;
        }
        // the encrypted command, then the random number it was made with
        return new byte[][]{res.getBytesValue(0), res.getBytesValue(1)};
    }

    public synchronized byte[] getFilterKeyCheckValue(byte[] digitalKeyId) {
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_GET_FILTER_KEY_CHECK_VALUE, digitalKeyId).transmit();
        // Null on a nonzero result code, else the first value of the reply.
        return res.getResCode() == 0 ? res.getBytesValue(0) : null;
    }

    public synchronized native ECPublicKey getUserPublicKey();

    public synchronized byte[] getDkcCertificationHashChain() {
        // the hash of the certificate that the trusted app holds, kept with the settings when it
        // was given one (personalize, updateCertificate)
        String hash = context == null ? null : prefs(context).getString("dkcCertificateHash", null);
        // Gives an empty array, not null, both before any session has stored the context and when
        // no hash is saved.
        return hash != null ? HexStringConverter.stringToHex(hash) : new byte[0];
    }

    public synchronized boolean isInit() {
        return init;
    }

    public synchronized boolean isInstalled(Context context) {
        // Persisted flag: written true after a successful install, false after install errors and
        // removal; open refuses to run while it is false.
        return prefs(context).getBoolean("installed", false);
    }

    /**
     * @param context Android context
     * @param data    A hash result
     */
    public synchronized byte[] sign(Context context, byte[] data) {
        // Null on a nonzero result code, else the signature bytes from the reply.
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_SIGN, data).transmit();
        return res.getResCode() == 0 ? res.getBytesValue(0) : null;
    }

    public synchronized boolean isInitQuickly() {
        return initQuickly;
    }

    public synchronized boolean isOpend() {
        return isOpend;
    }

    /**
     * @param context Android context
     * @param ca      A Trusted Certificate Authority
     */
    public synchronized boolean initTa(Context context, String ca, byte[] qrCode) {
        // the reply carries the key of this app for the trusted app
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_INIT_TA, ca, qrCode).transmit();
        // On failure nothing is stored and status keeps its previous value.
        if (res.getResCode() != 0) {
            return false;
        }
        // Saves the returned key hex-encoded in the settings, which makes hasAuthKeyApp true.
        setAppAuthKey(context, res.getBytesValue(0));
        hasAuthKeyTa = KstNfc.hasAuthKey();
        status = StorageStatus.INSTALLED;
        return true;
    }

    /**
     * @param context Android context
     * @param ca      A Trusted Certificate Authority
     */
    public synchronized native boolean reinitTa(Context context, String ca, byte[] qrCode);

    /**
     * @param context  Android context
     * @param userId   User Id
     * @param email    User email address
     * @param response ECB Response
     */
    public synchronized byte[][] personalize(Context context, byte[] userId, byte[] email, String response) {
        // called with the server's EC certificate, its random number and the customer number
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_PERSONALIZE, userId, email, response).transmit();
        // On failure no flag or hash is written and status is unchanged.
        if (res.getResCode() != 0) {
            return null;
        }
        // While this flag is set, isPersonalized returns false and a later install maps TA status
        // 1 to INSTALLED instead of PERSONALIZED.
        setNeedPersoReport(context, true);
        // Stores the sha256_64 hash of userId under "dkcCertificateHash", the value
        // getDkcCertificationHashChain returns.
        keepCertificateHash(context, userId);
        status = StorageStatus.PERSONALIZED;
        // the phone's EC certificate, then the app's certificate
        return new byte[][]{res.getBytesValue(0), res.getBytesValue(1)};
    }

    public native DigitalKeyInfo[] deleteDigitalKeys(Context context, byte[] userPrivateKey, byte[] certificate, byte[] rsaRSRE);

    /**
     * True only when the trusted app answers with result code 0.
     */
    public synchronized boolean syncDigitalKey(Context context, byte[] userPrivateKey, byte[] certificate, byte[] rsaRS) {
        // called with the server's result for the trusted app and its two MACs
        return KstNfc.cmd(KstNfc.CMD_DK_SYNC_DIGITAL_KEY, userPrivateKey, certificate, rsaRS).transmit().getResCode() == 0;
    }

    public synchronized DigitalKeyInfo getMainDigitalKey() {
        // Only the first record of the reply is parsed; a nonzero result code gives null.
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_GET_MAIN_DIGITAL_KEY).transmit();
        return res.getResCode() == 0 ? getDigitalKeyInfoFromBytes(res.getBytesValue(0)) : null;
    }

    public synchronized void setMainDigitalKey(Context context, String digitalKeyId) {
        // The reply's result code is not read, so nothing tells the caller whether the change took
        // effect.
        KstNfc.cmd(KstNfc.CMD_DK_SET_MAIN_DIGITAL_KEY, digitalKeyId).transmit();
    }

    private synchronized void deleteSWP(Context context) {
        // Removes white-box storage: asks KstNfc to uninstall, deletes Store_*.tf files under the
        // app's files directory, then clears the installed flag and resets all in-memory state.
        KstNfc.swpUninstall();
        deleteRecursive(context.getFilesDir(), context);
        setInstalled(context, false);
        status = StorageStatus.NOT_INSTALLED;
        init = false;
        isOpend = false;
        storageType = StorageType.UNKNOWN;
    }

    private void configureDeviceInfo(Context context, boolean isInstall) {
        // Asynchronous; isInstall becomes the listener's checkUpdate. true lets the listener go on
        // to install when the installed flag is set, and false makes it report success directly.
        newAgent(context).getDeviceInfo(new ConfigureDeviceInfoListener(this, context, isInstall));
    }

    private synchronized boolean setInstalled(Context context, boolean installed) {
        return prefs(context).edit().putBoolean("installed", installed).commit();
    }

    /**
     * @param context Android context
     */
    public synchronized boolean hasAuthKeyApp(Context context) {
        // True once initTa has stored the key the trusted app returned.
        return getAppAuthKey(context) != null;
    }

    /**
     * @param context Android context
     */
    public synchronized boolean hasAuthKeyTa(Context context) {
        return hasAuthKeyTa;
    }

    /**
     * @param context Android context
     */
    public synchronized boolean isPersonalized(Context context) {
        // Needs both the PERSONALIZED status and no pending personalization report.
        return status == StorageStatus.PERSONALIZED && !getNeedPersoReport(context);
    }

    /**
     * @param context Android context
     */
    private byte[] getAppAuthKey(Context context) {
        String key = prefs(context).getString("appAuthKey", null);
        // Null when no key has been stored yet.
        return key == null ? null : HexStringConverter.stringToHex(key);
    }

    public synchronized DigitalKeyInfo[] getDigitalKey() {
        // Two steps: the first command returns a count, then one command per index, e.g. a count
        // of 3 sends GET_DIGITAL_KEY_2 with 0, 1 and 2. Any failed step gives null instead of a
        // partial array, and a count of 0 gives an empty array.
        KstNfc count = KstNfc.cmd(KstNfc.CMD_DK_GET_DIGITAL_KEY_1).transmit();
        if (count.getResCode() != 0) {
            return null;
        }
        DigitalKeyInfo[] keys = new DigitalKeyInfo[count.getIntValue(0)];
        for (int i = 0; i < keys.length; i++) {
            KstNfc key = KstNfc.cmd(KstNfc.CMD_DK_GET_DIGITAL_KEY_2, i).transmit();
            if (key.getResCode() != 0) {
                return null;
            }
            keys[i] = getDigitalKeyInfoFromBytes(key.getBytesValue(0));
        }
        return keys;
    }

    protected DigitalKeyInfo getDigitalKeyInfoFromBytes(byte[] dkbnID) {
        // If the bytes hold no record the array is empty and index 0 throws
        // ArrayIndexOutOfBoundsException.
        return getDigitalKeyInfoArrayFromBytes(dkbnID)[0];
    }


    protected DigitalKeyInfo[] getDigitalKeyInfoArrayFromBytes(byte[] array) {
        // Records of the trusted app, one after another: index, issued, has BLE filter key, date
        // limit (a byte each), then uid, token id, owner id, date from, date to and permission,
        // each as a length byte and its bytes.
        ArrayList<DigitalKeyInfo> keys = new ArrayList<>();
        ByteBuffer bb = ByteBuffer.wrap(array);
        // Reads records until the buffer is used up, e.g. 01 01 00 05 02 41 42 ... gives index 1,
        // issued true, no BLE filter key, date limit 5 and uid "AB".
        while (bb.hasRemaining()) {
            byte index = bb.get();
            boolean issued = bb.get() != 0;
            boolean hasBleFilterKey = bb.get() != 0;
            byte dateLimit = bb.get();
            byte[][] fields = new byte[6][];
            for (int i = 0; i < fields.length; i++) {
                // Masking with 0xFF reads the length byte as unsigned, so 0x80 means 128 bytes,
                // not -128.
                fields[i] = new byte[bb.get() & 0xFF];
                // Throws BufferUnderflowException when fewer bytes remain than the length byte
                // promised.
                bb.get(fields[i]);
            }
            // Fields map in order to uid, token id and owner id, then date from, date to and
            // permission. The two strings are decoded with the platform default charset.
            keys.add(new DigitalKeyInfo(new String(fields[0]), index, new String(fields[1]), issued, fields[2],
                    hasBleFilterKey, dateLimit, fields[3], fields[4], fields[5]));
        }
        return keys.toArray(new DigitalKeyInfo[0]);
    }

    /**
     * @param context Android context
     * @param key     Authorization key
     */
    private boolean setAppAuthKey(Context context, byte[] key) {
        // Stored as a hex string; getAppAuthKey converts it back.
        return prefs(context).edit().putString("appAuthKey", HexStringConverter.hexToString(key)).commit();
    }

    private synchronized void setInit(boolean installed) {
        // The parameter named installed only sets the init flag.
        init = installed;
    }

    /**
     * @param context Android context
     */
    private synchronized boolean setDeviceInfo(Context context, DeviceInfo deviceInfo) {
        // Stores only the agent's device id.
        return prefs(context).edit().putString("deviceId", deviceInfo.getDeviceId()).commit();
    }

    /**
     * For example id2 "" with id "abc" stores "abc", while a non-empty id2 is stored unchanged.
     */
    private synchronized boolean setDeviceInfo(Context context, String id2, String id) {
        // the software-protection SUID once the agent has made one, else the Android id
        return prefs(context).edit().putString("deviceId", id2.isEmpty() ? id : id2).commit();
    }

    /**
     * @param userId  User Id
     * @param email   User email address
     */
    protected synchronized native void setUserInfo(String userId, String email);

    public boolean getNeedPersoReport(Context context) {
        return prefs(context).getBoolean("needPersoReport", false);
    }

    public void setNeedPersoReport(Context context, boolean needReport) {
        // The commit result is dropped; personalize sets this flag and reporting code can clear
        // it.
        prefs(context).edit().putBoolean("needPersoReport", needReport).commit();
    }

    public boolean getNeedUnblockReport(Context context) {
        return prefs(context).getBoolean("needUnblockReport", false);
    }

    public void setNeedUnblockReport(Context context, boolean needReport) {
        // Set when a finished install leaves the status VIRGIN.
        prefs(context).edit().putBoolean("needUnblockReport", needReport).commit();
    }

    public synchronized byte[] getAuthCommand(byte[] data) {
        // Null on a nonzero result code, else the first value of the reply.
        KstNfc res = KstNfc.cmd(KstNfc.CMD_DK_GET_AUTH_COMMAND, data).transmit();
        return res.getResCode() == 0 ? res.getBytesValue(0) : null;
    }

    public synchronized void install(Context context, SecureStorageCallback callback) throws SecureStorageException {
        // Stored before the asynchronous install so MyInstallTAListener can report through it.
        this.callback = callback;
        installOrUpdateTA(context);
    }

    public synchronized void initialization(Context context, SecureStorageCallback callback) throws SecureStorageException {
        this.callback = callback;
        // Device info comes first with checkUpdate true; the install runs afterwards only if the
        // installed flag is set.
        configureDeviceInfo(context, true);
    }

    public synchronized void initQuickly(Context context, SecureStorageCallback callback) throws SecureStorageException {
        this.callback = callback;
        // Both branches end in initQuicklySuccess whatever the agent reports, because those
        // listeners ignore the outcome and any throwable.
        if (isInstalled(context)) {
            newAgent(context).installOrUpdateTA(bundleId(context), new QuickInstallListener(this, context), TEEMode.FALLBACK, false);
        } else {
            newAgent(context).getDeviceInfo(new QuickDeviceInfoListener(this, context));
        }
    }

    public void initQuicklySuccess(Context context) {
        // callback must already be set, which initQuickly does before starting either listener.
        initQuickly = true;
        callback.onSuccess();
    }

    public synchronized void open(Context context) throws SecureStorageException {
        if (!isInstalled(context)) {
            throw new SecureStorageException("not installed");
        }
        ta_open(context);
        // The installed flag is set but KstNfc.open did not succeed.
        if (!isOpend) {
            throw new SecureStorageException("unable to open the trusted app");
        }
    }

    public synchronized void uninstall(Context context, SecureStorageCallback callback) throws SecureStorageException {
        // The callback goes straight to the listener and does not replace the stored field.
        newAgent(context).uninstallTA(bundleId(context), new UninstallListener(this, context, callback));
    }

    public boolean lock(Context context) throws SecureStorageException {
        if (!isOpend) {
            open(context);   // its callers (the pause, the intro's 2004) hold no session
        }
        // On a nonzero result code status is left as it was; only success sets LOCKED.
        if (KstNfc.cmd(KstNfc.CMD_DK_LOCK).transmit().getResCode() != 0) {
            return false;
        }
        status = StorageStatus.LOCKED;
        return true;
    }

    public void deleteTA(Context context, Settable<Boolean> settable) {
        String bundleId = bundleId(context);
        // Installs or updates first to learn whether the TEE or white-box client is in use;
        // DeleteTaInstallListener then removes it and puts either true or an exception into
        // settable.
        newAgent(context).installOrUpdateTA(bundleId, new DeleteTaInstallListener(this, context, bundleId, settable), TEEMode.FALLBACK, false);
    }

    public native boolean isTeeCapable(Context context);

    public int getTeeChoice(Context context) {
        // Reads "tee" from the default preferences, not the "NewTeeStorage" file; 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("tee", 0);
    }

    public native void setTeeChoice(Context context, int choice);


    public int getSwpSupportStatus(Context context) {
        // 0 not permitted, 1 allowed, 2 no fallback
        return prefs(context).getInt("swpSupportStatus", 0);
    }

    public void setSwpSupportStatus(Context context, int status) {
        // The install and device-info listeners read this to decide whether white-box storage may
        // be used.
        prefs(context).edit().putInt("swpSupportStatus", status).commit();
    }

    public synchronized boolean updateCertificate(byte[] certificate) {
        // On failure no hash is stored.
        if (KstNfc.cmd(KstNfc.CMD_DK_UPDATE_CERTIFICATE, certificate).transmit().getResCode() != 0) {
            return false;
        }
        // Uses the context kept by ta_open, since this method takes none.
        keepCertificateHash(context, certificate);
        return true;
    }

    private native ECPublicKey getEcUserPublicKey(byte[] userPrivateKey, byte[] certificate) throws Exception;

    protected static native byte[][] divideArray(byte[] source, int chunksize);


    private static final int THPAGENT_TIMEOUT = 10000;
    private Random random = new SecureRandom();

    private native String getRandomString(int len);

    private void installOrUpdateTA(Context context) {
        // The result reaches a new MyInstallTAListener, an inner class that writes this instance's
        // fields and uses the stored callback.
        newAgent(context).installOrUpdateTA(bundleId(context), new MyInstallTAListener(context), TEEMode.FALLBACK, false);
    }

    /** the application's context, from the opening of the session with the trusted app */
    private Context context;

    private void keepCertificateHash(Context context, byte[] certificate) {
        // The certificate is kept only as its sha256_64 hash, hex-encoded.
        prefs(context).edit().putString("dkcCertificateHash", HexStringConverter.hexToString(HashUtil.sha256_64(certificate))).commit();
    }

    private SharedPreferences prefs(Context context) {
        // Persistent state lives in this private file; getTeeChoice and the device-info listener
        // read the default preferences instead.
        return context.getSharedPreferences("NewTeeStorage", Context.MODE_PRIVATE);
    }

    /**
     * The agent of the TEE management, pointed at the TAM server of the settings.
     */
    private THPAgent newAgent(Context context) {
        // A new agent is built on each call from the CA and server URL resources.
        THPAgent agent = new THPAgent(context.getApplicationContext());
        try {
            // Wraps the raw resource text in PEM header and footer lines; a CertificateException
            // is only logged and the agent is still returned with its base URL set.
            agent.setServerCA("-----BEGIN CERTIFICATE-----\n" + context.getString(R.string.ca_cert_raw)
                    + "\n-----END CERTIFICATE-----");
        } catch (CertificateException e) {
            Log.e("NewTeeStorage", e.toString());
        }
        return agent.setServerBaseUrl(context.getString(R.string.tam_server_url));
    }

    private String bundleId(Context context) {
        // For example a uuid resource of "1234" gives the bundle id "ta_1234".
        return "ta_" + context.getString(R.string.taPerso_uuid);
    }


    /**
     * Non-static inner class, so it writes this instance's status, storageType and taVersion
     * directly and calls the stored callback.
     */
    class MyInstallTAListener implements InstallTAListener {
        Context context;

        public MyInstallTAListener(Context context) {
            this.context = context;
        }

        @Override
        public void onInstallTACompleted(Outcome outcome) {
            switch (outcome.getEventType()) {

                case SUCCESSFUL: {
                    outcome.getTeeClient().name();
                    switch (outcome.getTeeClient()) {
                        case TALNOBEX_TEE: {
                            storageType = StorageType.TEE;

                            break;
                        }
                        case WHITEBOX: {
                            storageType = StorageType.WBC;
                            break;
                        }
                        default: {
                            storageType = StorageType.UNKNOWN;
                            break;
                        }
                    }
                    // White-box is refused when swpSupportStatus is 0 (NotPermitted) or 2
                    // (TEEUnavailable); the installed flag is then not written.
                    if (storageType == StorageType.WBC) {
                        if (getSwpSupportStatus(context) == 0) {
                            callback.onFailure(new
                                    SecureStorageException("NotPermittedException"));
                            return;
                        } else if (getSwpSupportStatus(context) == 2) {
                            callback.onFailure(new
                                    SecureStorageException("TEEUnavailableException"));
                            return;
                        }
                    }
                    setInstalled(context, true);
                    String oldTaversion = getTaVersion(context);
                    if (storageType == StorageType.TEE) {
                        taVersion = outcome.getHumanReadableTaVersion();
                        // The stored version is "" on a first install, so any non-empty version
                        // differs and the session is invalidated.
                        if (oldTaversion.compareToIgnoreCase(taVersion) != 0) {
                            KstNfc.invalidateSession();
                        }
                    } else if (storageType == StorageType.WBC) {
                        // For white-box the version comes from KstNfc.getCaVersion instead of the
                        // outcome.
                        taVersion = KstNfc.getCaVersion();
                    }
                    setTaVersion(context, taVersion);
                    Log.d("TeeStorage", "oldta : " + oldTaversion);
                    Log.d("TeeStorage", "newta : " + taVersion);
                    // A provisional value; the status read below replaces it.
                    status = StorageStatus.VIRGIN;
                    // The session must be open before the version and status are read from the
                    // trusted app.
                    ta_open(context);
                    String taSoVersion = KstNfc.getTaVersion();
                    Log.d("TeeStorage", "tasoverion : " + taSoVersion);

                    KstNfc.updateTaVersion();
                    switch (KstNfc.getStatus()) {
                        case 0:
                            // INSTALLED
                            status = StorageStatus.INSTALLED;
                            break;
                        case 1:
                            // Initialized
                            if (getNeedPersoReport(context)) {
                                status = StorageStatus.INSTALLED;
                            } else {
                                status = StorageStatus.PERSONALIZED;
                            }
                            break;
                        case 2:
                            // Locked
                            status = StorageStatus.LOCKED;
                            break;
                        default:
                            status = StorageStatus.VIRGIN;
                            break;
                    }
                    hasAuthKeyTa = KstNfc.hasAuthKey();
                    setInit(true);
                    // A trusted app still VIRGIN after install marks an unblock report as needed.
                    if (status == StorageStatus.VIRGIN) {
                        setNeedUnblockReport(context, true);
                    }
                    Log.d("TeeStorage", "onInstallTACompleted()" +
                            " mode : " + storageType +
                            ", version : " + taVersion +
                            ", status : " + status +
                            ", TaSoVersion : " + taSoVersion + ", " +
                            "hasAuthKeyTa : "
                            + hasAuthKeyTa);
                    // A second device-info pass with checkUpdate false ends in onSuccess, or in
                    // onFailure if device info fails.
                    configureDeviceInfo(context, false);
                    break;
                } // onInstallTACompleted success ends

                case SDK_ERROR:
                // Clears the installed flag and init, then reports the agent's exception as the
                // cause of a SecureStorageException with an empty message.
                case ERROR: {
                    setInstalled(context, false);
                    setInit(false);
                    Throwable throwable =
                            outcome.getException();
                    throwable.getMessage();
                    callback.
                            onFailure(new
                                    SecureStorageException
                                    ("", throwable));
                    break;
                }// error ends

                // Other event types do nothing, so the callback is not called for them.
                default:
                    break;
            }//case ends
        }
    }

    /**
     * Ignores the outcome; any finish of the install counts as a quick init.
     */
    private static class QuickInstallListener implements InstallTAListener {
        final Context context;
        final NewTeeStorage storage;

        QuickInstallListener(NewTeeStorage storage, Context context) {
            this.storage=storage;
            this.context=context;
        }

            @Override
            public void onInstallTACompleted(Outcome outcome) {
                storage.initQuicklySuccess(context);
        }
    }

    /**
     * Ignores both the device info and the throwable.
     */
    private static class QuickDeviceInfoListener implements GetDeviceInfoListener {
        final NewTeeStorage storage;
        final Context context;

        QuickDeviceInfoListener(NewTeeStorage storage, Context context) {
            this.storage = storage;
            this.context = context;
        }

            @Override
        public void onGetDeviceInfoCompleted(DeviceInfo deviceInfo,
                                                    Throwable throwable) {
                storage.initQuicklySuccess(context);
        }
    }

    /**
     * Handles both device-info passes; checkUpdate tells the first pass (from initialization) from
     * the one after an install.
     */
    private static class ConfigureDeviceInfoListener implements GetDeviceInfoListener {
        final NewTeeStorage storage;
        final Context context;
        final boolean checkUpdate;

        ConfigureDeviceInfoListener(NewTeeStorage storage, Context context, boolean checkUpdate) {
            this.storage=storage;
            this.context=context;
            this.checkUpdate=checkUpdate;
        }

        public void onGetDeviceInfoCompleted(DeviceInfo deviceInfo,
                                                    Throwable throwable) {
                Log.d("TEST", "device info : " + deviceInfo + " throwable : " + throwable);
                SharedPreferences sharedPreferences =
                        PreferenceManager.getDefaultSharedPreferences(context);
                // Only logs every key in the default preferences.
                Map<String, ?> allEntries = sharedPreferences.getAll();
                for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                    Log.e("map values", entry.getKey());
                }

                // The returned choice is not used.
                storage.getTeeChoice(context);
                if (throwable == null) {
                    storage.isTeeCapable = true;
                    // Success stores the agent's device id as the device id.
                    storage.setDeviceInfo(context, deviceInfo);
                } else {
                    Log.d("TEST", "set throwable");
                    storage.isTeeCapable = false;
                    // With the TEE unavailable this fails only when swpSupportStatus is 2;
                    // otherwise a white-box device id is stored and the flow goes on.
                    if (throwable instanceof TEEUnavailableException) {
                        if (storage.getSwpSupportStatus(context) == 2) {
                            storage.callback.onFailure(new
                                    SecureStorageException("TEEUnavailableException", throwable));
                            return;
                        }
                        // The key is "iSUID_SWP_" plus the uuid resource in the default
                        // preferences, read as "" when absent, which makes setDeviceInfo choose
                        // the Android id.
                        String userId = PreferenceManager.getDefaultSharedPreferences
                                (context).getString("iSUID_SWP_" + context.getString
                                (com.welvara.digitalkey.securestorage.R.string.taPerso_uuid), "");
                        String androidId = DigitalKeyInfo.getAndroidId(context);
                        storage.setDeviceInfo(context, userId, androidId);
                    } else if (throwable instanceof SDKException) {
                        storage.callback.onFailure(new
                                SecureStorageException("SDKException", throwable));
                        return;
                    } else if (throwable instanceof NotPermittedException) {
                        storage.callback.onFailure(new
                                SecureStorageException("NotPermittedException",
                                throwable));
                        return;
                    } else {
                        storage.callback.onFailure(new
                                SecureStorageException("unknown", throwable));
                        return;
                    }
                }
                // On the first pass a device that is not installed reports success with init true
                // and status NOT_INSTALLED; an installed one continues into installOrUpdateTA.
                if (checkUpdate) {
                    if (!storage.isInstalled(context)) {
                        storage.storageType = NewTeeStorage.StorageType.UNKNOWN;
                        storage.status = NewTeeStorage.StorageStatus.NOT_INSTALLED;
                        storage.init = true;
                        storage.callback.onSuccess();
                    } else {
                        storage.installOrUpdateTA(context);
                    }
                } else {
                    storage.callback.onSuccess();
                }
            }
    }

    private static class UninstallListener implements UninstallTAListener {
        final Context context;
        final NewTeeStorage.SecureStorageCallback callback;
        final NewTeeStorage storage;

        UninstallListener(NewTeeStorage storage, Context context, NewTeeStorage.SecureStorageCallback callback) {
            this.storage=storage;
            this.context=context;
            this.callback=callback;
        }

        @Override
        public void onUninstallTACompleted(Outcome outcome) {
            // The session is invalidated and the installed flag cleared even when the outcome
            // carries an exception; only the callback differs.
            KstNfc.invalidateSession();
            storage.setInstalled(context, false);
            Log.d("TeeStorage", "onUninstallTACompleted() deleted!");
            storage.status = NewTeeStorage.StorageStatus.NOT_INSTALLED;
            if (outcome.getException() != null) {
                callback.onFailure(new SecureStorageException(outcome
                        .getException()));
            } else {
                callback.onSuccess();
            }
        }
    }

    private static class DeleteTaInstallListener implements InstallTAListener {
        final Context context;
        final NewTeeStorage storage;
        final String bundleID;
        final Settable settable;

        DeleteTaInstallListener(NewTeeStorage storage, Context context, String s, Settable settable) {
            this.storage=storage;
            this.context=context;
            this.bundleID=s;
            this.settable=settable;
        }

        @Override
        public void onInstallTACompleted(Outcome outcome) {
            // An install failure skips removal and its exception goes straight into settable.
            if (outcome.getException() == null) {
                switch (outcome.getTeeClient()) {
                    case TALNOBEX_TEE: {
                        storage.storageType = NewTeeStorage.StorageType.TEE;
                        break;
                    }
                    case WHITEBOX: {
                        storage.storageType = NewTeeStorage.StorageType.WBC;
                        break;
                    }
                    default: {
                        storage.storageType = NewTeeStorage.StorageType.UNKNOWN;
                        break;
                    }
                }
                // A second agent with the same CA and URL settings performs the uninstall.
                THPAgent updateAgent = new THPAgent(context.getApplicationContext());
                try {
                    updateAgent = updateAgent.setServerCA
                            ("-----BEGIN CERTIFICATE-----\n" +
                                    context.getString(com.welvara.digitalkey.securestorage.R.string.ca_cert_raw) +
                                    "\n-----END CERTIFICATE-----")
                            .setServerBaseUrl(
                                    context.getString
                                            (com.welvara.digitalkey.securestorage.R.string.tam_server_url));
                } catch (CertificateException e) {
                    e.printStackTrace();
                }
                // The installed flag is set true here and cleared only when the TEE uninstall
                // succeeds.
                storage.setInstalled(context.getApplicationContext(), true);
                if (storage.storageType == NewTeeStorage.StorageType.TEE) {
                    // TEE is removed through the agent, which finishes asynchronously in
                    // DeleteTaUninstallListener.
                    updateAgent.uninstallTA(bundleID, new DeleteTaUninstallListener(this));
                } else if (storage.storageType == NewTeeStorage.StorageType.WBC) {
                    Log.i("NewTeeStorage", "Type : WBC");
                    // White-box storage is removed locally and the result is reported at once. For
                    // UNKNOWN, an error is reported instead.
                    storage.deleteSWP(context);
                    settable.set(true);
                } else {
                    settable.set(new IllegalStateException("Unknown TEE client type"));
                }

            } else {
                settable.set(outcome.getException());
            }
        }
    }

    /**
     * Ends the TEE branch of deleteTA.
     */
    private static class DeleteTaUninstallListener implements UninstallTAListener {
        final DeleteTaInstallListener parent;

        DeleteTaUninstallListener(DeleteTaInstallListener outer) {
            this.parent=outer;
        }

        @Override
        public void onUninstallTACompleted(Outcome outcome) {
            KstNfc.invalidateSession();
            // On success all in-memory state and the installed flag are reset as in deleteSWP; on
            // failure the state is left as the install step set it.
            if (outcome.getException() == null) {
                parent.storage.setInstalled(parent.context.getApplicationContext(), false);
                parent.storage.status = NewTeeStorage.StorageStatus.NOT_INSTALLED;
                parent.storage.init = false;
                parent.storage.isOpend = false;
                parent.storage.storageType = NewTeeStorage.StorageType.UNKNOWN;
                parent.settable.set(true);
            } else {
                // exception
                parent.settable.set(outcome.getException());
            }
        }
    }
}
