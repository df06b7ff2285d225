/*
 * Fetches a user's phone keys from the DKC service, filters them for sharing and reports the
 * outcome through the controller's callbacks. It also sends a key-share request. getShareKey and
 * getShareKeyList each build their own 10-thread pool and run resPhoneKeyInfoList on it. The
 * result callback runs on that same pool and shuts it down on both success and failure.
 * resPhoneKeyInfoList returns null when the request fails, an empty list when no key qualifies,
 * and otherwise the qualifying keys taken in ascending hex uidKeyIndex order. reqKeyShare runs the
 * share request the same way and turns response code "0000" into onSuccess.
 */
package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.util.Log;

import com.google.common.reflect.TypeToken;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

public class DigitalKeyProcess {
    private final String TAG = DigitalKeyProcess.class.getSimpleName();
    /**
     * Caps the list built when isSpare is false: at most 3 keys are returned.
     */
    public static final int SIZE_SHARED_KEY_LIST = 3;

    static {
        // Runs once, when the class is initialized; if the library cannot be loaded,
        // initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("sdklib2");
    }

    Context context;

    public DigitalKeyProcess(Context context) {
        this.context = context;
    }

    /**
     * Runs resPhoneKeyInfoList with isSpare true, so the list holds at most one key. A null list
     * (request failed) goes to onNotFound, an empty list to onNotEnoughShareableKey, and otherwise
     * the single key goes to onSuccess. The listener is called on a pool thread, not the main
     * thread.
     */
    public void getShareKey(final Context context, final String uid, final DigitalKeyController.shareableKeyCallback listener) {
        final ListeningScheduledExecutorService service =
                MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("KeyShareActivity-%d").build()));
        ListenableFuture<List<PhoneKeyInfo>> future = service.submit(new Callable<List<PhoneKeyInfo>>() {
            @Override
            public List<PhoneKeyInfo> call() throws Exception
            {
                List<PhoneKeyInfo> phoneKeyInfos = resPhoneKeyInfoList(context, uid, true);
                return phoneKeyInfos;
            }
        });

        // Passing the service as the callback executor means the listener runs on a worker thread.
        // Calling shutdown inside the callback lets the running callback finish and releases the
        // pool's threads.
        Futures.addCallback(future, new FutureCallback<List<PhoneKeyInfo>>() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> spareKeys) {
                service.shutdown();
                if(spareKeys == null)
                    listener.onNotFound();
                else if(spareKeys.isEmpty())
                    listener.onNotEnoughShareableKey();
                else
                    listener.onSuccess(spareKeys.get(0));
            }
            @Override
            public void onFailure(Throwable throwable) {
                service.shutdown();
                listener.onFail();
            }
        }, service);
    }

    /**
     * Same flow as getShareKey but with isSpare false, so onSuccess receives up to
     * SIZE_SHARED_KEY_LIST keys as a list.
     */
    public void getShareKeyList(final Context context, final String uid, final DigitalKeyController.shareableKeyListCallback listener) {
        final ListeningScheduledExecutorService service =
                MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("KeyShareActivity-%d").build()));
        ListenableFuture<List<PhoneKeyInfo>> future = service.submit(new Callable<List<PhoneKeyInfo>>() {
            @Override
            public List<PhoneKeyInfo> call() throws Exception
            {
            List<PhoneKeyInfo> phoneKeyInfos = resPhoneKeyInfoList(context, uid, false);
            return phoneKeyInfos;
            }
        });

        Futures.addCallback(future, new FutureCallback<List<PhoneKeyInfo>>() {
            @Override
            public void onSuccess(List<PhoneKeyInfo> spareKeys) {
                service.shutdown();
                if(spareKeys == null)
                    listener.onNotFound();
                else if(spareKeys.isEmpty())
                    listener.onNotEnoughShareableKey();
                else
                    listener.onSuccess(spareKeys);
            }

            @Override
            public void onFailure(Throwable throwable) {
                service.shutdown();
                listener.onFail();
            }
        }, service);
    }

    /**
     * Blocking call, meant for a worker thread. Any failure of the request returns null, not an
     * empty list. A NumberFormatException from sorting propagates to the caller, where the
     * future's onFailure reports onFail.
     */
    public List<PhoneKeyInfo> resPhoneKeyInfoList(Context context, String uid, boolean isSpare){
        Log.d(TAG, "resPhoneKeyInfoList() started");

        List<PhoneKeyInfo> list = null;
        JsonObject jsonObject = null;
        try {
            // The request runs synchronously here and its response is cast to a JsonObject.
            jsonObject = (JsonObject) DKC.reqDKCPhoneKeyList(context, uid).call();
        } catch (DKC.DkcException e) {
            Log.e(TAG, e.toString());
            // A DKC error returns at once. The two branches below reach the same null result,
            // because list is still null when jsonObject is null.
            return list;
        } catch (HttpRequest.HttpRequestException e) {
            jsonObject = null;
            Log.e(TAG, e.toString());
        } catch (Exception e) {
            jsonObject = null;
            Log.e(TAG, e.toString());
        }

        if(jsonObject != null){
            JsonArray jsonArray = jsonObject.get("resPhoneKeyInfoList").getAsJsonArray();
            list = new ArrayList<>();

            Type listType = new TypeToken<List<JsonElement>>() {
            }.getType();
            Gson gson = new Gson();
            // Gson turns the array into a mutable list, so it can be sorted in place on the next
            // line.
            List<JsonElement> sortedStepList = gson.fromJson(jsonArray, listType);

            // Ascending by hex uidKeyIndex. For example, "02" (2) comes before "0A" (10), so the
            // spare search picks the lowest-indexed SPARE key.
            Collections.sort(sortedStepList,new MyKeyComparator());
            int count = 0;

            for (JsonElement jsonElement : sortedStepList) {
                JsonObject phoneKey = jsonElement.getAsJsonObject();
                Log.d(TAG, "phoneKey : " + phoneKey);

                PhoneKeyInfo info = new PhoneKeyInfo(phoneKey);
                // Spare mode keeps only the first SPARE key after sorting and stops the loop.
                // Non-SPARE keys are skipped, so the result holds zero or one key.
                if(isSpare){
                    if(info.getStatus() == PhoneKeyStatus.SPARE){
                        list.add(info);
                        break;
                    }
                }else{
                    // continue rather than break, so the remaining entries are still parsed and
                    // logged but never added once 3 are collected.
                    if(count >= SIZE_SHARED_KEY_LIST)
                        continue;

                    // A key whose index is "01" is never offered in the shared list.
                    if ("01".equalsIgnoreCase(info.getIndex())) {
                        continue;
                    }

                    // Only these six statuses are added. Any other status, SPARE for instance,
                    // falls to default and is neither added nor counted.
                    switch (info.getStatus()) {
                        case SHARING:
                        case USE:
                        case DELETING:
                        case DELETE:
                        case EXPIRED:
                        case RESERVE:
                            list.add(info);
                            count++;
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        return list;
    }

    /**
     * Exceptions from the request are caught inside the task, so a failed request resolves the
     * future with null and is reported as onNetworkError. onFailure is reached only by throwables
     * that escape call().
     */
    void reqKeyShare(final Context context, final String controlToken, final String uid, final PhoneKeyInfo shareableKey, final DigitalKeyController.shareKeyResultCallback callback) {
        final ListeningScheduledExecutorService service =
                MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("KeyShareActivity-%d").build()));
        ListenableFuture<JsonObject> future = service.submit(new Callable<JsonObject>() {
            @Override
            public JsonObject call() throws Exception
            {
                JsonObject jsonObject = null;
                try {
                    jsonObject = (JsonObject) DKC.reqSharePhoneKey(context, controlToken, uid, shareableKey).call();;
                } catch (HttpRequest.HttpRequestException e) {
                    Log.e(TAG, e.toString());
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }
                return jsonObject;
            }
        });

        Futures.addCallback(future, new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                service.shutdown();
                if(jsonObject == null) {
                    callback.onNetworkError();
                    return;
                }

                // A missing rspCode or rspMessage reads as empty, so onFailed is called.
                String rspCode = DKC.getJson(jsonObject, "rspCode");
                String rspMessage = DKC.getJson(jsonObject, "rspMessage");
                // Only the exact code "0000" counts as success. Every other code passes rspMessage
                // to onFailed.
                if(rspCode != null && rspCode.equals("0000")){
                    callback.onSuccess();
                }else{
                    callback.onFailed(rspMessage);
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                service.shutdown();
                throwable.printStackTrace();
                callback.onThrowable(throwable);
            }
        }, service);
    }

    /**
     * Orders raw key objects by their uidKeyIndex field read as base-16. For example, "0F" is 15
     * and "10" is 16, so "0F" sorts first. A missing or non-hex field throws during
     * Collections.sort.
     */
    public class MyKeyComparator implements Comparator<JsonElement> {
        @Override
        public int compare(JsonElement keyInfo1, JsonElement keyInfo2) {
            return Integer.compare(Integer.parseInt(keyInfo1.getAsJsonObject().get("uidKeyIndex").getAsString(), 16),
                    Integer.parseInt(keyInfo2.getAsJsonObject().get("uidKeyIndex").getAsString(), 16));
        }
    }
}
