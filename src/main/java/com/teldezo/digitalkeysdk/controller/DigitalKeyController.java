/*
 * Connects the phone's TEE key store with the DKC network service for digital keys, and hands out
 * one shared instance. Storage methods open the NewTeeStorage singleton when it is not yet open,
 * do their work, close it in a finally block, and log exceptions instead of throwing them. The
 * three sharing methods each create a fresh thread pool and run a blocking DKC request on it. They
 * report the outcome through one of the nested callback interfaces and then shut that pool down.
 * Key lists from the server are sorted by hex key index before filtering, so results come back in
 * index order.
 */
package com.teldezo.digitalkeysdk.controller;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.DigitalKeyInfo;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.welvara.digitalkey.securestorage.utils.ByteUtils;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Type;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DigitalKeyController {

    private static final String TAG = DigitalKeyController.class.getSimpleName();
    /**
     * Caps how many keys the list mode of resPhoneKeyInfoList returns.
     */
    private static final int SIZE_SHARED_KEY_LIST = 3;

    /**
     * Creates the controller on the first call and returns that same object afterwards; it keeps
     * no per-instance fields, so every caller gets identical behaviour.
     */
    public static DigitalKeyController getInstance() {
        if (singletonInstance == null) {
            singletonInstance = new DigitalKeyController();
        }
        return singletonInstance;
    }

    /**
     * 32 fresh random bytes, as the DKC requests make theirs.
     */
    public byte[] getSecureRandom() {
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        return random;
    }

    /**
     * Null until getInstance first runs, then holds the shared controller.
     */
    private static DigitalKeyController singletonInstance = null;


    /**
     * Signs and encrypts a list of every issued key for transfer. The TEE result is two byte
     * arrays. If any step throws, the exception is logged and the return value is a two-slot array
     * whose entries are both null.
     */
    public byte[][] getTransferPhoneKeyEncData(Context context, byte[] eTicket, String phoneKeyInfo) {
        // Records whether this call opened the store, so the finally block closes it only in that
        // case and leaves a store the caller opened still open.
        boolean isOpened = false;
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        byte[][] ret = new byte[2][];
        try {
            if (!teeStorage.isOpend()) {
                teeStorage.open(context);
                isOpened = true;
            }
            ArrayList<byte[]> digitalKeysCredentialList = new ArrayList<>();
            DigitalKeyInfo[] digitalKeys = teeStorage.getDigitalKey();
            if (digitalKeys != null) {
                for (DigitalKeyInfo digitalKey : digitalKeys) {
                    if (digitalKey.isIssued()) {
                        // Each credential is the key uid bytes, then the token id decoded from
                        // hex, then a one-byte marker; keys that are not issued are left out.
                        byte[] oCredential = ByteUtils.append(digitalKey.getUid().getBytes(), HexStringConverter.stringToHex(digitalKey.getTokenId()), "P".getBytes());
                        digitalKeysCredentialList.add(oCredential);
                    }
                }
            }

            int llOCredentialListSize = digitalKeysCredentialList.size();
            // The capacity is only a hint of 3 header bytes plus 22 per credential, for example 3
            // + 2 × 22 = 47 for two keys; the stream grows if entries are longer.
            ByteArrayOutputStream oCredentialList = new ByteArrayOutputStream(3 + (22 * llOCredentialListSize));
            oCredentialList.write("A".getBytes());
            // The count is written as a short; when no key is issued, the datagram is just the
            // marker and a zero count.
            oCredentialList.write(ByteUtils.toBytes((short) llOCredentialListSize));
            for (byte[] bytes : digitalKeysCredentialList) {
                oCredentialList.write(bytes);
            }
            byte[] ODatagram = oCredentialList.toByteArray();
            // The signed input is a fixed prefix, the phoneKeyInfo text, the hex-decoded device
            // id, the datagram and the eTicket, in that order; changing the order changes the
            // signature.
            byte[] datagramSigned = teeStorage.sign(context, ByteUtils.append("K1306s".getBytes(), phoneKeyInfo.getBytes(), HexStringConverter.stringToHex(teeStorage.getDeviceId(context)), ODatagram, eTicket));
            // The encrypted payload repeats the device id, datagram and eTicket, drops the prefix
            // and phoneKeyInfo, and appends the signature last.
            ret = teeStorage.encrypt(context, ByteUtils.append(HexStringConverter.stringToHex(teeStorage.getDeviceId(context)), ODatagram, eTicket, datagramSigned));
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            if (isOpened) {
                try {
                    teeStorage.close();
                } catch (SecureStorageException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return ret;
    }

    /**
     * Passes a TEE result and its two hex-decoded MACs to the store and returns the store's
     * verdict; false also covers any logged exception.
     */
    public boolean syncDigitalKey(Context context, byte[] teeResult, String umac, String smac) {
        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        // A null smac is replaced so the hex conversion below always receives a string.
        if (smac == null) {
            smac = "";
        }
        byte[] umacBytes = HexStringConverter.stringToHex(umac);
        byte[] smacBytes = HexStringConverter.stringToHex(smac);
        try {
            if (!teeStorage.isOpend()) {
                teeStorage.open(context);
            }
            return teeStorage.syncDigitalKey(context, teeResult, umacBytes, smacBytes);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        } finally {
            // Unlike getTransferPhoneKeyEncData, this closes the store on every path, even when it
            // was already open before the call.
            try {
                teeStorage.close();
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }

        return false;
    }

    /**
     * Does nothing, and fires no callback, unless the store is installed, personalized and holds
     * both auth keys. It attaches each stored key to its vehicle record and then chooses a main
     * vehicle, reporting each choice through cb, so cb can fire several times in one run.
     */
    public void syncDigitalKeyList(Context context, syncDigitalKeyCallback cb) {

        NewTeeStorage teeStorage = NewTeeStorage.getInstance();
        try {
            if (teeStorage.isInstalled(context) && teeStorage.isPersonalized(context) && teeStorage.hasAuthKeyTa(context) && teeStorage.hasAuthKeyApp(context)) {
                if (!teeStorage.isOpend()) {
                    teeStorage.open(context);
                }

                DigitalKeyInfo[] digitalKeyInfos = teeStorage.getDigitalKey();
                String mainVehicleId = "";
                if (digitalKeyInfos != null) {
                    for (DigitalKeyInfo dki : digitalKeyInfos) {

                        // Only keys that already have a vehicle record get the key attached and
                        // are passed back to addVehicle.
                        VehicleInfo vi = VehicleController.getInstance().getVehicleInfo(dki.getUid());
                        if (vi != null) {
                            vi.setDigitalKeyInfo(dki);
                            VehicleController.getInstance().addVehicle(vi);
                        }

                        // Every non-deleted vehicle flagged as main fires the callback; with two
                        // flagged vehicles, cb runs twice and mainVehicleId keeps the later one.
                        if (vi != null && vi.isMainVehicle && (vi.getDataState() != VehicleDataState.DELETED)) {
                            mainVehicleId = dki.getUid();
                            cb.onSetReqMainVehicle(mainVehicleId);
                        }
                    }
                }
                // The store's own main key overrides the flag pass, but only when its vehicle
                // record exists and is not deleted.
                if (teeStorage.getMainDigitalKey() != null) {

                    String propId = teeStorage.getMainDigitalKey().getUid();
                    VehicleInfo vi = VehicleController.getInstance().getVehicleInfo(propId);
                    if (vi != null && (vi.getDataState() != VehicleDataState.DELETED)) {
                        mainVehicleId = propId;
                        cb.onSetReqMainVehicle(mainVehicleId);
                    }
                }
                // Fallback when nothing was chosen above: take the first key whose vehicle has an
                // owner driver, otherwise the first stored key. For example, with keys A (no owner
                // driver) and B (owner driver), B is reported; if neither has one, A is reported.
                if (TextUtils.isEmpty(mainVehicleId)) {
                    if (digitalKeyInfos != null && digitalKeyInfos.length >= 1) {
                        for (DigitalKeyInfo dki : digitalKeyInfos) {
                            VehicleInfo vi = VehicleController.getInstance().getVehicleInfo(dki.getUid());
                            if (vi != null && vi.isOwnerDriver()) {
                                mainVehicleId = dki.getUid();
                                cb.onSetReqMainVehicle(mainVehicleId);
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(mainVehicleId)) {
                            mainVehicleId = digitalKeyInfos[0].getUid();
                            cb.onSetReqMainVehicle(mainVehicleId);
                        }
                        // The id is cleared when the chosen key has no vehicle record, but cb has
                        // already received it by this point.
                        VehicleInfo vi = VehicleController.getInstance().getVehicleInfo(mainVehicleId);
                        if (vi == null) {
                            mainVehicleId = "";
                        }
                    }
                }

                if (!TextUtils.isEmpty(mainVehicleId)) {
                    VehicleController.getInstance().getVehicleInfo(mainVehicleId);
                }
            }
        } catch (SecureStorageException e) {
            Log.e(TAG, e.toString());
        } finally {
            try {
                // Closes whenever the store is open, including a store that was open before this
                // call; when the precondition fails, nothing was opened.
                if (teeStorage.isOpend()) {
                    teeStorage.close();
                }
            } catch (SecureStorageException e) {
                Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Looks up the first spare key without blocking the caller. A null list means no usable
     * response (onNotFound), an empty list means no spare key (onNotEnoughShareableKey), and an
     * exception inside the task means onFail.
     */
    public void getShareKey(Context context, String proId, shareableKeyCallback listener) {

        // Each call gets its own pool; the callback below is registered on this same pool and
        // shuts it down once the result is delivered.
        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder()
                .setNameFormat("KeyShareActivity-%d").build());
        ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
        ListenableFuture<List<PhoneKeyInfo>> listenableFuture = listeningExecutorService.submit(new Callable<List<PhoneKeyInfo>>() {
            public List<PhoneKeyInfo> call() throws Exception {
                return call_2();
            }

            public List<PhoneKeyInfo> call_2() throws Exception {

                List<PhoneKeyInfo> phoneKeyInfoList = resPhoneKeyInfoList(context, proId, true);

                return phoneKeyInfoList;
            }
        });

        Futures.addCallback(listenableFuture, new FutureCallback<List<PhoneKeyInfo>>() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> phoneKeyInfos) {
                // Shutdown only stops new tasks, so this running callback still finishes and
                // notifies the listener.
                executorService.shutdown();
                if (phoneKeyInfos == null) {
                    listener.onNotFound();
                } else if (phoneKeyInfos.isEmpty()) {
                    listener.onNotEnoughShareableKey();
                } else {

                    listener.onSuccess(phoneKeyInfos.get(0));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                executorService.shutdown();
                listener.onFail();
            }
        }, executorService);

    }

    /**
     * Same flow as getShareKey, but in list mode, and the whole list of up to three keys goes to
     * onSuccess.
     */
    public void getShareKeyList(Context context, String proId, shareableKeyListCallback listener) {

        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder()
                .setNameFormat("KeyShareActivity-%d").build());
        ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
        ListenableFuture<List<PhoneKeyInfo>> listenableFuture = listeningExecutorService.submit(new Callable<List<PhoneKeyInfo>>() {
            public List<PhoneKeyInfo> call() throws Exception {
                return call_2();
            }

            public List<PhoneKeyInfo> call_2() throws Exception {

                List<PhoneKeyInfo> phoneKeyInfoList = resPhoneKeyInfoList(context, proId, false);

                return phoneKeyInfoList;
            }
        });

        Futures.addCallback(listenableFuture, new FutureCallback<List<PhoneKeyInfo>>() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> phoneKeyInfos) {
                executorService.shutdown();
                if (phoneKeyInfos == null) {
                    listener.onNotFound();
                } else if (phoneKeyInfos.isEmpty()) {
                    listener.onNotEnoughShareableKey();
                } else {

                    listener.onSuccess(phoneKeyInfos);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                executorService.shutdown();
                listener.onFail();
            }
        }, executorService);

    }

    // isOne: return only the first spare key; otherwise up to SIZE_SHARED_KEY_LIST shared keys
    private List<PhoneKeyInfo> resPhoneKeyInfoList(Context context, String uid, boolean isOne) {
        Log.d(TAG, "resPhoneKeyInfoList() started");
        JsonObject jsonObject = null;
        try {
            // The request runs synchronously on the worker thread. A DkcException returns null at
            // once; any other exception leaves jsonObject null and reaches the same null return at
            // the end.
            jsonObject = DKC.reqDKCPhoneKeyList(context, uid).call();
        } catch (DKC.DkcException e) {
            Log.e(TAG, e.toString());
            return null;
        } catch (HttpRequest.HttpRequestException e) {
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        if (jsonObject != null) {

            // A response without resPhoneKeyInfoList throws here; in the callers this arrives as
            // onFail rather than onNotFound.
            JsonArray resPhoneKeyInfoList = jsonObject.get("resPhoneKeyInfoList").getAsJsonArray();

            List<PhoneKeyInfo> phoneKeyInfos = new ArrayList<>();

            final Type jsonElementType = new TypeToken<List<JsonElement>>() {
            }.getType();
            List<JsonElement> jsonElements = new Gson().fromJson(resPhoneKeyInfoList, jsonElementType);
            // Sorting parses uidKeyIndex as hex, so "0A" (10) falls after "09" (9) and before "10"
            // (16); an entry with a missing or non-hex index throws.
            Collections.sort(jsonElements, new MyKeyComparator());
            int sharableCount = 0;
            for (JsonElement phoneKeyInfo : jsonElements) {

                JsonObject jsonObjectFirst = phoneKeyInfo.getAsJsonObject();

                Log.d(TAG, "phoneKey : " + jsonObjectFirst);
                PhoneKeyInfo pki = new PhoneKeyInfo(jsonObjectFirst);
                // Spare mode stops at the first SPARE key in index order, so the list holds at
                // most one entry.
                if (isOne) {
                    if (pki.getStatus() == PhoneKeyStatus.SPARE) {
                        phoneKeyInfos.add(pki);
                        break;
                    }
                } else if (sharableCount < SIZE_SHARED_KEY_LIST && !"01".equalsIgnoreCase(pki.getIndex())) {

                    switch (pki.getStatus()) {
                        case SHARING:
                        case USE:
                        case DELETING:
                        case DELETE:
                        case EXPIRED:
                        case RESERVE:
                            phoneKeyInfos.add(pki);
                            sharableCount++;
                            break;
                        default:
                            break;
                    }
                }
            }
            // An empty list here means a response arrived but no key matched the mode.
            return phoneKeyInfos;
        }

        return null;
    }

    /**
     * Asks the DKC service to share key from. With no response it calls onNetworkError, with
     * rspCode 0000 onSuccess, with any other code onFailed and the server message, and if the task
     * itself throws onThrowable.
     */
    public void reqKeyShare(Context context, String token, String proId, PhoneKeyInfo from, shareKeyResultCallback callback) {

        ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder()
                .setNameFormat("KeyShareActivity-%d").build());
        ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
        ListenableFuture<JsonObject> listenableFuture = listeningExecutorService.submit(new Callable<JsonObject>() {
            public JsonObject call() throws Exception {
                return call_2();
            }


            public JsonObject call_2() throws Exception {
                JsonObject result = null;
                // Request exceptions are logged and turned into a null result, so they reach
                // onNetworkError rather than onThrowable.
                try {

                    result = DKC.reqSharePhoneKey(context, token, proId, from).call();
                } catch (HttpRequest.HttpRequestException e) {
                    Log.e(TAG, e.toString());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                return result;
            }
        });

        Futures.addCallback(listenableFuture, new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                executorService.shutdown();
                if (result == null) {
                    callback.onNetworkError();
                } else {
                    // A missing rspCode or rspMessage field reads as empty, so onFailed is called.
                    String rspCode = DKC.getJson(result, "rspCode");
                    String rspMessage = DKC.getJson(result, "rspMessage");

                    // Only an exact "0000" counts as success; a missing code falls through to
                    // onFailed.
                    if (rspCode != null && rspCode.equals("0000")) {
                        callback.onSuccess();
                    } else {

                        callback.onFailed(rspMessage);
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                executorService.shutdown();
                t.printStackTrace();
                callback.onThrowable(t);
            }
        }, executorService);

    }


    /**
     * Receives each main-vehicle choice made by syncDigitalKeyList, possibly more than once per
     * run.
     */
    public interface syncDigitalKeyCallback {
        void onSetReqMainVehicle(String uid);
    }

    /**
     * Result of getShareKey; exactly one method is called per request.
     */
    public interface shareableKeyCallback {
        void onSuccess(PhoneKeyInfo shareableKey);

        void onNotFound();

        void onNotEnoughShareableKey();

        void onFail();
    }

    /**
     * Result of getShareKeyList, with the same meanings as shareableKeyCallback but delivering a
     * list.
     */
    public interface shareableKeyListCallback {
        void onSuccess(List<PhoneKeyInfo> shareableKey);

        void onNotFound();

        void onNotEnoughShareableKey();

        void onFail();
    }

    /**
     * Result of reqKeyShare; onFailed carries the server's rspMessage.
     */
    public interface shareKeyResultCallback {
        void onNetworkError();

        void onSuccess();

        void onFailed(String errorMessage);

        void onThrowable(Throwable throwable);
    }


    /**
     * Orders server key entries by uidKeyIndex read as a base-16 integer; only resPhoneKeyInfoList
     * uses it.
     */
    private class MyKeyComparator implements Comparator<JsonElement> {
        @Override
        public int compare(JsonElement arg0, JsonElement arg1) {
            return Integer.compare(Integer.parseInt(arg0.getAsJsonObject().get("uidKeyIndex").getAsString(), 16), Integer.parseInt(arg1.getAsJsonObject().get("uidKeyIndex").getAsString(), 16));

        }
    }
}
