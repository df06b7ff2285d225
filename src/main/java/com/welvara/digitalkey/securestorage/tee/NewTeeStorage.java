package com.welvara.digitalkey.securestorage.tee;

import android.content.Context;
import android.util.Log;

import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.utils.Settable;
import com.talnobex.components.thpagent.api.DeviceInfo;
import com.talnobex.components.thpagent.event.Outcome;
import com.talnobex.components.thpagent.listener.InstallTAListener;

import java.io.File;
import java.security.Security;
import java.security.interfaces.ECPublicKey;
import java.util.Random;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.spongycastle.jce.provider.BouncyCastleProvider;

/**
 * TEE 저장소
 */
public class NewTeeStorage {

    /**
     * Where the trusted app ended up running: TEE for the hardware client, WBC for the white-box
     * client, UNKNOWN before install or for any other client.
     */
    public enum StorageType {
        UNKNOWN,
        TEE,
        WBC
    }

    /**
     * Lifecycle state of the trusted app, set from the install outcome and the status code the
     * native layer reports.
     */
    public enum StorageStatus {
        NOT_INSTALLED,
        INSTALLED,
        PERSONALIZED,
        LOCKED,
        VIRGIN
    }

    /**
     * Opens the trusted app session. The install listener calls it only after the install flag and
     * TA version are stored.
     */
    private native void ta_open(Context context);

    /**
     * Deletes the "Store_*.tf" files below the given file.
     */
    void deleteRecursive(File file, Context context) {
        // Children are visited before the parent is checked, so the whole subtree is searched.
        // Directories themselves are never deleted, only matching files.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File child : files) {
                deleteRecursive(child, context);
            }
        }
        // Only files named like "Store_<anything>.tf" are removed, so other files in the same tree
        // stay in place.
        if (file.isFile() && file.getName().startsWith("Store_") && file.getName().endsWith(".tf")) {
            Log.d("NewTeeStorage", "deleteRecursive : " + file.getName());
            // The logged value is the boolean returned by delete(): false means the file is still
            // there.
            Log.d("NewTeeStorage", "deleteRecursive : " + file.delete());
        }
    }

    /**
     * Result channel for the asynchronous install, init and uninstall flows. Each listener reports
     * through onSuccess or onFailure.
     */
    public interface SecureStorageCallback {
        void onSuccess();
        void onFailure(SecureStorageException e);
    }

    static {
        // The native library must load before any native method of this class is called, so it is
        // loaded when the class is initialised.
        System.loadLibrary("sdklib");
        // Puts the provider at position 1 so it is chosen before the platform providers for any
        // algorithm both of them offer.
        Security.insertProviderAt(new BouncyCastleProvider(),1);
    }

    /**
     * Singleton이 적용적용됨
     */
    private volatile static NewTeeStorage singletonInstance = null;

    /**
     * The singleton is obtained only through this native call.
     */
    public static native NewTeeStorage getInstance();

    /**
     * Status, type and flags are written from listener callbacks as well as from the synchronized
     * methods.
     */
    private Lock lock = new ReentrantLock();
    private StorageStatus status = StorageStatus.NOT_INSTALLED;
    private boolean init;
    private boolean initQuickly;
    private StorageType storageType = StorageType.UNKNOWN;
    private String taVersion;
    private String email;
    private String id;
    private SecureStorageCallback callback;
    private Thread initThread;
    private boolean hasAuthKeyTa;
    private boolean isOpend;
    private boolean isTeeCapable;

    // Accessors used by the listener classes of this storage
    static native boolean access$002(NewTeeStorage storage, boolean value);

    static native boolean access$100(NewTeeStorage storage, Context context, DeviceInfo deviceInfo);

    static native void access$1000(NewTeeStorage storage, Context context);

    static native boolean access$1100(NewTeeStorage storage);

    static native boolean access$1102(NewTeeStorage storage, boolean value);

    static native boolean access$1202(NewTeeStorage storage, boolean value);

    static native void access$1300(NewTeeStorage storage, boolean value);

    static native void access$1400(NewTeeStorage storage, Context context, boolean value);

    static native void access$1500(NewTeeStorage storage, Context context);

    static native SecureStorageCallback access$200(NewTeeStorage storage);

    static native boolean access$300(NewTeeStorage storage, Context context, String first, String second);

    static native StorageType access$400(NewTeeStorage storage);

    static native StorageType access$402(NewTeeStorage storage, StorageType value);

    static native StorageStatus access$500(NewTeeStorage storage);

    static native StorageStatus access$502(NewTeeStorage storage, StorageStatus value);

    static native boolean access$602(NewTeeStorage storage, boolean value);

    static native void access$700(NewTeeStorage storage, Context context);

    static native boolean access$800(NewTeeStorage storage, Context context, boolean value);

    static native String access$900(NewTeeStorage storage);

    static native String access$902(NewTeeStorage storage, String value);

    public synchronized native byte[][] unlockRequest(Context context, String ucDkbnCa);

    /**
     * @param key Session Key
     */
    public synchronized native byte[][] createSessionKey(byte[] key);

    public synchronized native boolean unlock(byte[] pbAuthCmd);

    private native byte[] getK1();

    /**
     * @param context Android context
     */
    public synchronized native String getTaVersion(Context context);

    /**
     * @param context   Android context
     * @param taVersion TA version
     */
    public synchronized native boolean setTaVersion(Context context, String taVersion);

    /**
     * @param context Android context
     */
    public synchronized native byte[] getDeviceId2(Context context);

    /**
     * @param context Android context
     */
    public synchronized native byte[] getDeviceIdShortVersion(Context context);

    /**
     * @param context Android context
     */
    public synchronized native String getDeviceId(Context context);

    public synchronized native StorageStatus getStatus();

    public synchronized native StorageType getType();

    public synchronized native boolean putBleFilterKey(Context context, String patchKey, byte[] bleInfo, byte[] seInfo);

    public synchronized native void close() throws SecureStorageException;

    public synchronized native byte[][] encrypt(Context context, byte[] data);

    public synchronized native byte[] getFilterKeyCheckValue(byte[] digitalKeyId);

    public synchronized native ECPublicKey getUserPublicKey();

    public synchronized native byte[] getDkcCertificationHashChain();

    public synchronized native boolean isInit();

    public synchronized native boolean isInstalled(Context context);

    /**
     * @param context Android context
     * @param data    A hash result
     */
    public synchronized native byte[] sign(Context context, byte[] data);

    public synchronized native boolean isInitQuickly();

    public synchronized native boolean isOpend();

    /**
     * @param context Android context
     * @param ca      A Trusted Certificate Authority
     */
    public synchronized native boolean initTa(Context context, String ca, byte[] qrCode);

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
    public synchronized native byte[][] personalize(Context context, byte[] userId, byte[] email, String response);

    public native DigitalKeyInfo[] deleteDigitalKeys(Context context, byte[] userPrivateKey, byte[] certificate, byte[] rsaRSRE);

    public synchronized native boolean syncDigitalKey(Context context, byte[] userPrivateKey, byte[] certificate, byte[] rsaRS);

    public synchronized native DigitalKeyInfo getMainDigitalKey();

    public synchronized native void setMainDigitalKey(Context context, String digitalKeyId);

    private synchronized native void deleteSWP(Context context);

    private native void configureDeviceInfo(Context context, boolean isInstall);

    private synchronized native boolean setInstalled(Context context, boolean installed);

    /**
     * @param context Android context
     */
    public synchronized native boolean hasAuthKeyApp(Context context);

    /**
     * @param context Android context
     */
    public synchronized native boolean hasAuthKeyTa(Context context);

    /**
     * @param context Android context
     */
    public synchronized native boolean isPersonalized(Context context);

    /**
     * @param context Android context
     */
    private native byte[] getAppAuthKey(Context context);

    public synchronized native DigitalKeyInfo[] getDigitalKey();

    protected native DigitalKeyInfo getDigitalKeyInfoFromBytes(byte[] dkbnID);


    protected native DigitalKeyInfo[] getDigitalKeyInfoArrayFromBytes(byte[] array);

    /**
     * @param context Android context
     * @param key     Authorization key
     */
    private native boolean setAppAuthKey(Context context, byte[] key);

    private synchronized native void setInit(boolean installed);

    /**
     * @param context Android context
     */
    private synchronized native boolean setDeviceInfo(Context context, DeviceInfo deviceInfo);

    private synchronized native boolean setDeviceInfo(Context context, String id2, String id);

    /**
     * @param userId  User Id
     * @param email   User email address
     */
    protected synchronized native void setUserInfo(String userId, String email);

    public native boolean getNeedPersoReport(Context context);

    public native void setNeedPersoReport(Context context, boolean needReport);

    public native boolean getNeedUnblockReport(Context context);

    public native void setNeedUnblockReport(Context context, boolean needReport);

    public synchronized native byte[] getAuthCommand(byte[] data);

    public synchronized native void install(Context context, SecureStorageCallback callback) throws SecureStorageException;

    public synchronized native void initialization(Context context, SecureStorageCallback callback) throws SecureStorageException;

    public synchronized native void initQuickly(Context context, SecureStorageCallback callback) throws SecureStorageException;

    public native void initQuicklySuccess(Context context);

    public synchronized native void open(Context context) throws SecureStorageException;

    public synchronized native void uninstall(Context context, SecureStorageCallback callback) throws SecureStorageException;

    public native boolean lock(Context context) throws SecureStorageException;

    public native void deleteTA(Context context, Settable<Boolean> settable);

    public native boolean isTeeCapable(Context context);

    public native int getTeeChoice(Context context);

    public native void setTeeChoice(Context context, int choice);


    public native int getSwpSupportStatus(Context context);

    public native void setSwpSupportStatus(Context context, int status);

    public synchronized native boolean updateCertificate(byte[] certificate);

    private native ECPublicKey getEcUserPublicKey(byte[] userPrivateKey, byte[] certificate) throws Exception;

    protected static native byte[][] divideArray(byte[] source, int chunksize);


    /**
     * Timeout in milliseconds (10000 = 10 s).
     */
    private static final int THPAGENT_TIMEOUT = 10000;
    private Random random = new Random();

    private native String getRandomString(int len);

    private native void installOrUpdateTA(Context context);

    /**
     * Handles the outcome of installing or updating the trusted app. It records the storage type,
     * version and status on this instance, and uses the callback field for failures.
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
                    // The name is read and discarded.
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
                    // A white-box install is refused when the SWP support status is 0
                    // (NotPermittedException) or 2 (TEEUnavailableException). In that case it
                    // returns before the install flag is set, and status stays as it was.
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
                    // The install flag is stored before the old version is read. The old version
                    // is compared against the new one a few lines below.
                    setInstalled(context, true);
                    String oldTaversion = getTaVersion(context);
                    if (storageType == StorageType.TEE) {
                        taVersion = outcome.getHumanReadableTaVersion();
                        // A different TEE version invalidates the NFC session, so a session opened
                        // against the previous trusted app is not reused. The comparison ignores
                        // case, so "1.0A" and "1.0a" count as the same version.
                        if (oldTaversion.compareToIgnoreCase(taVersion) != 0) {
                            KstNfc.invalidateSession();
                        }
                    } else if (storageType == StorageType.WBC) {
                        // For white-box, the stored version comes from KstNfc.getCaVersion()
                        // rather than from the outcome.
                        taVersion = KstNfc.getCaVersion();
                    }
                    setTaVersion(context, taVersion);
                    Log.d("TeeStorage", "oldta : " + oldTaversion);
                    Log.d("TeeStorage", "newta : " + taVersion);
                    // VIRGIN is a provisional value. It is overwritten below once the session is
                    // open and the native status is read.
                    status = StorageStatus.VIRGIN;
                    ta_open(context);
                    String taSoVersion = KstNfc.getTaVersion();
                    Log.d("TeeStorage", "tasoverion : " + taSoVersion);

                    // The version is refreshed before getStatus() is read.
                    KstNfc.updateTaVersion();
                    // Mapping of native status codes: 0 gives INSTALLED, 1 gives PERSONALIZED, 2
                    // gives LOCKED, and any other code gives VIRGIN.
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
                    isOpend = true;
                    setInit(true);
                    // A VIRGIN result also marks an unblock report as needed.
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
                    // Runs last, after the status and flags are final. No onSuccess is called in
                    // this branch.
                    configureDeviceInfo(context, false);
                    break;
                } // onInstallTACompleted success ends

                // On error, the install and init flags are cleared before the failure goes to the
                // stored callback. The message is empty and the cause is the outcome exception.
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

                // Other event types are ignored and no callback is made.
                default:
                    break;
            }//case ends
        }
    }
}
