/*
 * Makes a stored vehicle the main one: it looks the vehicle up by uid in the SDK database, sets it
 * as main in the SDK controller and in app storage, and refreshes the foreground notification. It
 * then asks the server to record the change on a background thread and starts a Bluetooth
 * connection. The Callback, which may be null, gets onReady and then onUpdateStorage on the
 * caller's thread, and later gets onFinish through uiThreadExecutor once the server call ends.
 * Local state is set before the server replies and is not undone when the reply fails.
 */
package com.cn.brarora.digitalcarkey.controller;

import android.content.Context;
import android.util.Log;

import com.cn.brarora.digitalcarkey.MyForeGroundService;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.Callback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.SDKDatabaseHolder;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Main Vehicle Controller
 *  - 주 사용 차량 변경
 */
public class MainVehicleController {

    private static String TAG = MainVehicleController.class.getSimpleName();

    /**
     * Forwards only the uid, so the lookup below reloads the vehicle from the database instead of
     * using the passed object.
     */
    public static void reqMainVehicle(Context context, VehicleInfo vehicleInfo, final Callback callback) {
        reqMainVehicle(context, vehicleInfo.getUid(), callback);
    }

    public static void reqMainVehicle(Context context, String vehicleUid, final Callback callback) {

        VehicleInfo vehicleInfo = SDKDatabaseHolder.getInstance().getDatabase().vehicleInfoDao().getVehicleInfo(vehicleUid);
        {
            // An unknown uid stops here before any callback fires, so the caller gets neither
            // onReady nor onFinish and nothing is changed.
            if (vehicleInfo == null) {
                Log.e(TAG, "vehicle info null [uid : " + vehicleUid + " ]");
                return;
            }
        }

        if (callback != null) {
            callback.onReady();
        }

        //디지털 키 CMD를 위한 Object에 차량 설정
        VehicleController.getInstance().setMainVehicle(context, vehicleInfo);
        MyDataStorage.getInstance(context).mainVehicleInfo = vehicleInfo; // 내부 스토리지에 차량정보 설정
        //노티피케이션 업데이트
        MyForeGroundService.updateNotification(context);


        if (callback != null) {
            callback.onUpdateStorage();
        }

        // A new single-thread pool is built on every call and shut down once its one task is in.
        ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newScheduledThreadPool(1, new ThreadFactoryBuilder().setNameFormat("reqMainVehicle-%d").build()));
        final UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();
        // Every failure inside the task is caught and turned into a null result; a reply that is
        // not a JsonObject fails the cast, lands in the last catch and also yields null.
        ListenableFuture<JsonObject> listenableFuture = executor.submit(() -> {
            try {
                JsonObject resultItem = (JsonObject) DKC.reqSetMainUsageCar(context, vehicleInfo.getVin()).call();
                return resultItem;
            } catch (DKC.DkcException e) {
                Log.d(TAG, ""+e.getMessage());
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        });
        // Shutdown only refuses new work; the task already submitted still runs, and then the
        // pool's one thread ends.
        executor.shutdown();

        listenableFuture.addListener(() -> {
            try {
                // The listener runs only after the future has completed, so get() returns at once
                // instead of blocking.
                JsonObject resultItem = listenableFuture.get();
                if (resultItem != null && resultItem.has("rspCode")) {
                    // A reply without "rspCode" is skipped here, so onFinish is still reached.
                    String rspCode = resultItem.get("rspCode").getAsString();
                    if (rspCode != null) {
                        if (rspCode.equals("0000")) {
                            Log.d("dkdev","주 이용 차량 설정 성공");
                        } else if (rspCode.equals("9014")) {
                            Log.d("dkdev", resultItem.get("rspMessage").getAsString());
                        }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException cleared.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Reached both for a null result and after the caught exceptions.
            if (callback != null) {
                callback.onFinish();
            }

        }, uiThreadExecutor);

        // Runs right after submission, without waiting for the server reply.
        BleController.bleConnect(context);
    }


}
