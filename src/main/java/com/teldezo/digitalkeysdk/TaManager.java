/*
 * Sets up the digital key's secure storage (TEE). The public unblock() runs up to three stages in
 * order: unblock and report, TA initialization, then personalization. Each stage runs only when
 * NewTeeStorage state calls for it, and unblock() blocks on that stage's future before going on.
 * DKC network failures are logged and turned into false rather than thrown. unblock() also stores
 * the pre-TAM URL and app id in fields that the private report helpers read later.
 * initialization() and delete() re-initialize storage through callbacks: initialization() reports
 * the outcome to a listener, while delete() waits for it and returns it.
 */
package com.teldezo.digitalkeysdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.SettableFuture;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.welvara.digitalkey.securestorage.utils.Settable;
import com.teldezo.digitalkeysdk.network.CcspException;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class TaManager {

    private static final String TAG = TaManager.class.getSimpleName();

    /**
     * Created lazily by getInstance() on first use and reused by every later call.
     */
    static TaManager singletonInstance;
    /**
     * Set by unblock() and read by unblockReport() and reqUnblockId(), so they hold whatever the
     * most recent unblock() call passed in.
     */
    String preTamServerUrl;
    String preTamAppId;

    /**
     * Pool of 20 threads named "TaManager-0", "TaManager-1" and so on. The listening decorator on
     * the next line wraps it so that submit() returns a ListenableFuture.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(20, (new ThreadFactoryBuilder()).setNameFormat("TaManager-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();
    NewTeeStorage teeStorage = NewTeeStorage.getInstance();

    public static TaManager getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new TaManager();
        }
        return singletonInstance;
    }

    /**
     * Tells the DKC server that the unblock with this unblockId is done; false on any failure.
     */
    private boolean resTeeSvcStart(Context context, String unblockId) {
        try {
            // DKC calls return a Callable that is invoked right away on the current thread. Any
            // exception, including a network one, is logged and becomes false.
            return DKC.resTeeSvcStart(context, unblockId).call();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Reports the successful install to the DKC server with its serviceAuthCode; false on any
     * failure.
     */
    private boolean resUnblockReport(Context context, String serviceAuthCode) {
        try {
            return DKC.resTeeUnblock(context, serviceAuthCode, true, "").call();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * Reports the unblock to the pre-TAM; false on any failure.
     */
    private boolean unblockReport(Context context, String unblockId) {
        try {
            return DKC.unblockReport(context, preTamServerUrl, unblockId).call();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }


    /**
     * Blocks the calling thread until each needed stage completes. It returns true only if every
     * stage that ran succeeded, and true as well when storage is already installed, initialized
     * and personalized. A stage that fails stops the sequence, so later stages are not tried.
     */
    public boolean unblock(Context context, String preTamServerUrl, String preTamAppId) {
        // These must be stored before the unblock stage starts, because its report helpers read
        // them from the fields rather than from parameters.
        this.preTamServerUrl = preTamServerUrl;
        this.preTamAppId = preTamAppId;
        // Without the app auth key, the TA is deleted and storage re-initialized. The boolean
        // delete() returns is ignored, and the checks below decide what still has to run.
        if(!teeStorage.hasAuthKeyApp(context)) {
            delete(context);
        }
        // The unblock stage runs either for a fresh install or when an earlier run left the
        // unblock report pending. In the second case the flag stays set until unblockProcess
        // finishes the whole report chain.
        if(!teeStorage.isInstalled(context) || teeStorage.getNeedUnblockReport(context)) {
            ListenableFuture<Boolean> unblockFuture = unblock(context, listeningExecutorService);
            boolean unblock;
            try
            {
                unblock = unblockFuture.get().booleanValue();
            }
            catch (ExecutionException e)
            {
                // An exception thrown inside unblockProcess, such as a missing JSON field, arrives
                // here wrapped in ExecutionException and makes the whole call return false.
                Log.d(TAG, "unblock: " + e);
                return false;
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, e.toString());
                // Restores the interrupt flag that get() cleared, so callers up the stack can
                // still see the interruption.
                Thread.currentThread().interrupt();
                return false;
            }
            if (!unblock)
            {
                return false;
            }
        }
        // A VIRGIN status means the TA has not been initialized, so initTa must fetch a teeAuthId
        // and run before personalization.
        if (teeStorage.getStatus() == NewTeeStorage.StorageStatus.VIRGIN) {
            ListenableFuture<Boolean> initTaFuture = initTa(context, listeningExecutorService);
            boolean initTa;
            try
            {
                initTa = initTaFuture.get().booleanValue();
            }
            catch (ExecutionException e)
            {
                Log.e(TAG, e.toString());
                return false;
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, e.toString());
                Thread.currentThread().interrupt();
                return false;
            }
            if (!initTa)
            {
                return false;
            }
        }
        // Personalization comes last; personalize() does its own open() and close() around the TEE
        // work.
        if (!teeStorage.isPersonalized(context)) {
            ListenableFuture<Boolean> personalizeFuture = personalize(context, listeningExecutorService);
            boolean personalize;
            try
            {
                personalize = personalizeFuture.get().booleanValue();
            }
            catch (ExecutionException e)
            {
                Log.e(TAG, e.toString());
                return false;
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, e.toString());
                Thread.currentThread().interrupt();
                return false;
            }
            if (!personalize)
            {
                return false;
            }
        }
        return true;
    }

    private ListenableFuture<Boolean> unblock(final Context context, ListeningExecutorService
            executor)
    {
        // The raw Callable's call() only delegates to call_2. The future's value is therefore the
        // Boolean that unblock() later reads with booleanValue().
        return executor.submit(new Callable()
        {
            public Boolean call_2() throws Exception
            {
                return unblockProcess(context);
            }

            @Override
            public Object call() throws Exception
            {
                return call_2();
            }

        });
    }

    /**
     * Runs on a pool thread. It installs the TA if needed, then works through the report chain in
     * a fixed order: request unblock from DKC, get an unblockId from pre-TAM, report to pre-TAM,
     * send DKC the serviceAuthCode, and send DKC the start response with the unblockId. Any false
     * return leaves needUnblockReport set, so a later unblock() retries the chain.
     */
    private boolean unblockProcess(final Context context) throws Exception {
        NewTeeStorage instance = NewTeeStorage.getInstance();
        // Starts as true, so an already-installed TA skips teeInstall and goes straight to the
        // report check.
        boolean teeInstall = true;

        if(!instance.isInstalled(context)) {
            boolean tmp;
            tmp = teeInstall(context);
            // The result is the same as tmp: false only when the install failed or threw.
            teeInstall = !tmp ? false : true;
        }

        if (teeInstall) {
            // A VIRGIN TA always gets the report flag set, so a fresh install always goes through
            // the full DKC unblock chain below.
            if (instance.getStatus() == NewTeeStorage.StorageStatus.VIRGIN) {
                instance.setNeedUnblockReport(context, true);
            }

            if(instance.getNeedUnblockReport(context)) {
                //tee 해제 요청 (DKC)
                HashMap<String, String> custInfoMap = requestUnblockFromDKC(context);
                // Null means the DKC request failed. A reply that lacks custNo or serviceAuthCode
                // throws from requestUnblockFromDKC instead.
                if(custInfoMap == null) {
                    return false;
                }
                String custNo = custInfoMap.get("custNo");
                String serviceAuthCode = custInfoMap.get("serviceAuthCode");

                //tee 해제 ID 발급
                String unblockId = reqUnblockId(context, custNo, serviceAuthCode);
                // reqUnblockId returns "" for every failure, so an empty id stops the chain before
                // anything is reported to pre-TAM.
                if(!TextUtils.isEmpty(unblockId)) {
                    if(unblockReport(context, unblockId)) {
                        //tee 해제 응답 서비스 인증 요청
                        if(resUnblockReport(context, serviceAuthCode)) {
                            //tee 해제 시작 응답 (unblockId)
                            if(resTeeSvcStart(context, unblockId)) {
                                //TEE 해제 완료
                            }
                            else {
                                //TEE 해제 시작 응답 실패
                                return false;
                            }
                        }
                        else {
                            //tee 해제 응답 서비스 인증 요청 실패
                            return false;
                        }
                    }
                    else {
                        //tee 해제 보고 실패
                        return false;
                    }

                }
                else {
                    //tee 해제 ID 발급 실패
                    return false;
                }
            }
        }
        else {
            //Tee Install 실패
            return false;
        }
        // Reached only when no report was needed or the whole chain succeeded, so clearing the
        // flag here is what stops the next unblock() from running the chain again.
        NewTeeStorage.getInstance().setNeedUnblockReport(context, false);
        return true;
    }

    /**
     * Turns the callback-based install into a blocking call. onSuccess sets true, and onFailure
     * stores the exception, which get() rethrows and the catch turns into false.
     */
    private boolean teeInstall(final Context context) throws Exception {
        final SettableFuture settableFuture = SettableFuture.create();
        teeStorage.install(context, new NewTeeStorage.SecureStorageCallback() {
            @Override
            public void onSuccess() {
                settableFuture.set(true);
            }

            @Override
            public void onFailure(SecureStorageException e) {
                settableFuture.setException(e);
            }
        });
        try {
            // Waits for one of the two callbacks to complete the future.
            return (Boolean) settableFuture.get();
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }


    /**
     * Returns a map holding exactly the keys custNo and serviceAuthCode, or null if the DKC call
     * threw or returned null.
     */
    private HashMap<String, String> requestUnblockFromDKC(Context context) {
        JsonObject reqResult = null;
        HashMap<String, String> custInfo = new HashMap<>();

        try {
            reqResult = (JsonObject) DKC.reqTeeUnblock(context).call();
        } catch (HttpRequest.HttpRequestException e) {
            Log.e(TAG, e.toString());
        } catch (CcspException e) {
            Log.e(TAG, e.toString());
        } catch (DKC.DkcException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        if(reqResult != null) {
            // getAsString on a field that is absent throws a NullPointerException. It propagates
            // out of unblockProcess and surfaces as an ExecutionException in unblock().
            custInfo.put("custNo", reqResult.get("custNo").getAsString());
            custInfo.put("serviceAuthCode", reqResult.get("serviceAuthCode").getAsString());
        }
        else {
            return null;
        }
        return custInfo;
    }

    /**
     * Returns the unblockId only when the pre-TAM reply has rsCode "0000". Any other code, or a
     * failed call, returns "" rather than null, which callers test with TextUtils.isEmpty.
     */
    private String reqUnblockId(Context context, String custNo, String serviceAuthCode) {
        JsonObject reqResult = null;
        try {
            // Uses the pre-TAM URL and app id that unblock() stored, together with the customer
            // number and auth code taken from the DKC reply.
            reqResult = (JsonObject) DKC.verifyAuthToken(context, this.preTamServerUrl, this.preTamAppId, custNo, serviceAuthCode).call();
        } catch (HttpRequest.HttpRequestException e) {
            Log.e(TAG, e.toString());
        } catch (CcspException e) {
            Log.e(TAG, e.toString());
        } catch (DKC.DkcException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        if(reqResult != null) {
            String rsCode = reqResult.get("rsCode").getAsString();
            if(rsCode.equals("0000")) {
                String unblockId = reqResult.get("unblockId").getAsString();
                return unblockId;
            }
            else {
                return "";
            }
        }
        else {
            return "";
        }


    }

    public interface initializationCallback {
        void onSuccess();
        void onFailure(SecureStorageException e);
    }

    /**
     * Re-initializes storage. If it is already personalized and has both the TA and the app auth
     * key, it opens storage, saves the main digital key as JSON in default SharedPreferences under
     * "tempMainKey", and closes it. The listener is told of success whether or not the key was
     * saved.
     */
    public void initialization(Context context, TaManager.initializationCallback listener) {
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();

        try {
            teeStorage.initialization(context, new NewTeeStorage.SecureStorageCallback() {
                @Override
                public void onSuccess() {
                    Log.d("IntroActivity", "teeStorage initialize success");
                    try {
                        // All three checks must pass before open() is called. Otherwise
                        // initialization ends at listener.onSuccess() and tempMainKey is left as
                        // it was.
                        if (teeStorage.isPersonalized(context) && teeStorage.hasAuthKeyTa(context) && teeStorage.hasAuthKeyApp(context)) {
                            Log.d("IntroActivity", "teeStorage OPEN");
                            teeStorage.open(context);
                            DigitalKeyInfo key = teeStorage.getMainDigitalKey();
                            Gson gson = new Gson();
                            String tempMainKey = gson.toJson(key);

                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                            SharedPreferences.Editor edit = pref.edit();
                            edit.putString("tempMainKey",tempMainKey);
                            // apply() writes asynchronously, so the stored value may not be on
                            // disk yet when listener.onSuccess() runs.
                            edit.apply();

                            teeStorage.close();
                        }
                        listener.onSuccess();

                    } catch (SecureStorageException e) {
                        Log.e(TAG, e.toString());
                        // A SecureStorageException from open, getMainDigitalKey or close goes to
                        // onFailure instead of onSuccess, so the listener gets exactly one of the
                        // two calls.
                        listener.onFailure(e);
                    }
                }

                @Override
                public void onFailure(SecureStorageException e) {
                    Log.e(TAG, e.toString());
                    listener.onFailure(e);
                }
            });
        } catch (SecureStorageException e) {
            Log.e(TAG, e.toString());
            listener.onFailure(e);
        }
    }


    /**
     * The DKC requests and the TEE personalization run on the calling thread. The executor only
     * wraps the Boolean that is already known in a future, so get() in unblock() returns as soon
     * as the trivial task runs.
     */
    private ListenableFuture<Boolean> personalize(final Context context, ListeningExecutorService
            executor)
    {
        JsonObject reqResult = null;
        try
        {
            // First round trip: fetch the DKC certificate and random value that the TEE needs for
            // personalization.
            reqResult = (JsonObject) DKC.reqUpdateData2ndPerso(context).call();
        }
        catch (HttpRequest.HttpRequestException e)
        {
            Log.e(TAG, e.toString());
        }
        catch (CcspException e)
        {
            Log.e(TAG, e.toString());
        }
        catch (DKC.DkcException e)
        {
            Log.e(TAG, e.toString());
        }
        catch (Exception e)
        {
            Log.e(TAG, e.toString());
        }

        if (reqResult != null)
        {
            String dkcEcCert = reqResult.get("dkcEcCert").getAsString();
            String dkcRandom = reqResult.get("dkcRandom").getAsString();
            // Personalization uses the customer number, while initTa uses getId() from the same
            // manager.
            String id = DigitalKeySdkManager.getInstance().getCustomerNumber();
            byte[][] personalizationData = null;
            NewTeeStorage instance = NewTeeStorage.getInstance();

            try
            {
                instance.open(context);
                personalizationData = instance.personalize(context, HexStringConverter.stringToHex
                        (dkcEcCert), HexStringConverter.stringToHex(dkcRandom), id);
            }
            catch (Exception e)
            {
                Log.e(TAG, e.toString());
            }
            finally
            {
                try
                {
                    instance.close();
                }
                catch (SecureStorageException e)
                {
                    Log.e(TAG, e.toString());
                }
            }

            if (personalizationData != null)
            {
                // Index 0 is sent as ecCert and index 1 as oCertApp in the registration request
                // below.
                byte[] ecCert = personalizationData[0];
                byte[] oCertApp = personalizationData[1];
                reqResult = null;
                try
                {
                    reqResult = (JsonObject) DKC.reqRegistResult2ndPerso(context, ecCert, oCertApp).call();
                }
                catch (HttpRequest.HttpRequestException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (CcspException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (DKC.DkcException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (Exception e)
                {
                    Log.e(TAG, e.toString());
                }
                if (reqResult != null)
                {
                    // Cleared only after the registration result comes back non-null, so a failed
                    // registration leaves the perso report pending.
                    instance.setNeedPersoReport(context, false);
                    return executor.submit(new Callable()
                    {
                        public Boolean call_2() throws Exception
                        {
                            return Boolean.TRUE;
                        }

                        @Override
                        public Object call() throws Exception
                        {
                            return call_2();
                        }

                    });
                }
                // The three FALSE futures from here down cover a failed registration, failed TEE
                // personalization and a failed first DKC request.
                return executor.submit(new Callable()
                {
                    public Boolean call_2() throws Exception
                    {
                        return Boolean.FALSE;
                    }

                    @Override
                    public Object call() throws Exception
                    {
                        return call_2();
                    }

                });
            }
            return executor.submit(new Callable()
            {
                public Boolean call_2() throws Exception
                {
                    return Boolean.FALSE;
                }

                @Override
                public Object call() throws Exception
                {
                    return call_2();
                }

            });
        }
        return executor.submit(new Callable()
        {
            public Boolean call_2() throws Exception
            {
                return Boolean.FALSE;
            }

            @Override
            public Object call() throws Exception
            {
                return call_2();
            }

        });
    }


    /**
     * Deletes the TA, then re-initializes storage. It returns true only when initialization
     * completes without error, whatever happened to the delete.
     */
    public boolean delete(Context context) {
        final Settable<Boolean> isTaDeleted = new Settable<Boolean>();

        NewTeeStorage instance = NewTeeStorage.getInstance();

        instance.deleteTA(context, isTaDeleted);
        try
        {
            // Reads the delete result only to log a failure. Any throwable is swallowed so that
            // re-initialization below still runs.
            isTaDeleted.get();
        }
        catch (Throwable e)
        {
            Log.e(TAG, "delete: ", e);
        }
        final Settable<Boolean> initResult = new Settable<Boolean>();
        try
        {
            instance.initialization(context, new NewTeeStorage.SecureStorageCallback()
            {
                @Override
                public void onSuccess()
                {
                    initResult.set(Boolean.valueOf(true));
                }

                @Override
                public void onFailure(SecureStorageException e)
                {
                    // Storing the exception in the Settable makes initResult.get() below throw,
                    // which sends delete() down the false path.
                    initResult.set(e);
                }

            });
        }
        catch (SecureStorageException e)
        {
            Log.e(TAG, e.toString());
            // A synchronous throw from initialization() is stored the same way as an onFailure, so
            // both cases end in false.
            initResult.set(e);
        }

        try
        {
            initResult.get();
            return true;
        }
        catch (Throwable e)
        {
            // initialization failed
        }
        return false;

    }

    /**
     * Fetches a teeAuthId from DKC and passes it, after HexStringConverter.stringToHex, with the
     * SDK id to NewTeeStorage.initTa. The future yields initTa's own boolean, or false when the
     * request fails, the id is empty, or initTa throws.
     */
    private static ListenableFuture<Boolean> initTa(final Context context, ListeningExecutorService
            executor)
    {
        return executor.submit(new Callable()
        {

            public Boolean call_2() throws Exception
            {
                boolean result = false;
                //get RTU
                JsonObject reqResult = null;
                try
                {
                    reqResult = (JsonObject) DKC.reqTeeAuthId(context).call();
                }
                catch (HttpRequest.HttpRequestException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (CcspException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (DKC.DkcException e)
                {
                    Log.e(TAG, e.toString());
                }
                catch (Exception e)
                {
                    Log.e(TAG, e.toString());
                }
                if (reqResult != null)
                {
                    // A reply with no teeAuthId field throws here. The exception escapes call_2
                    // and reaches unblock() as an ExecutionException, so the result is still false
                    // there.
                    String RTU = reqResult.get("teeAuthId").getAsString();

                    // An empty teeAuthId is treated as a failed request, and initTa is never
                    // called on the TEE.
                    if (RTU == null || RTU.length() == 0)
                    {
                        result = false;
                    }
                    else
                    {
                        String id = DigitalKeySdkManager.getInstance().getId();
                        NewTeeStorage instance = NewTeeStorage.getInstance();
                        try
                        {
                            result = instance.initTa(context, id, HexStringConverter.stringToHex(RTU));
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, e.toString());
                        }
                    }
                }
                return result;
            }

            @Override
            public Object call() throws Exception
            {
                return call_2();
            }

        });
    }

}
