/*
 * Requests the BLE connection data for one vehicle from the digital key server and stores it
 * through the shared VehicleController, reporting the outcome as a Boolean. call() looks up the
 * vehicle by VIN, sends its uid with the request, and writes the JSON reply back only when one
 * arrived.
 */
package com.cn.brarora.digitalcarkey.network;

import android.app.Activity;

import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.concurrent.Callable;

public class BleInfoProcessor implements Callable<Boolean>{

    private Activity activity = null;
    private String vin = null;

    public BleInfoProcessor(Activity activity, String vin){
        this.vin = vin;
        this.activity = activity;
    }

    @Override
    public Boolean call() throws Exception {

        VehicleController vc = VehicleController.getInstance();
        VehicleInfo vi = vc.getVehicleInfo(vin);

        JsonObject jsonObject = null;
        try {
            /*
             * 디지털키 서버에 차량의 BLE 연결에 필요한 정보 요청
             * BLE 정보 리턴
             */
            jsonObject = (JsonObject) DKC.reqBleInfo(activity, vi.getUid()).call();
        } catch (DKC.DkcException dkEx){
            dkEx.printStackTrace();
            String message = dkEx.getMessage();
            // A DkcException is the only failure shown to the user, and it returns false at once.
            // The empty-string prefix turns a null message into the text null.
            MyUtils.modalOneButtonDialog(activity, "" + message, null);
            return false;
        } catch(HttpRequest.HttpRequestException hreEx){
            hreEx.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            /*
             * 디지털키 서버에서 받은 차량의 BLE 연결에 필요한 정보에 대하여 Vehicle Controller 를 통해 설정
             */
            vc.setVehicleBleInfo(activity, vi, jsonObject);
            return true;
        }else{
            return false;
        }
    }
}
