/*
 * Fetches the user's vehicle list from the DKC server and hands it to the SDK's VehicleController.
 * It then continues the start-up sync by calling ParsingDigitalKeySync.reqTransferPhoneKey and
 * returns that result. Only a DkcException stops the chain here. A network failure or a missing
 * list still syncs the vehicles with null and moves on.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import android.util.Log;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.teldezo.digitalkeysdk.controller.VehicleController;

public class ParsingCarSync extends ParsingCommon {
    private ParsingDigitalKeySync parsingDigitalKeySync;

    public ParsingCarSync(BaseActivity baseActivity, ListeningExecutorService listeningExecutorService, CommonListener listener) {
        super(baseActivity, listeningExecutorService, listener);
        this.parsingDigitalKeySync = new ParsingDigitalKeySync(baseActivity, listeningExecutorService, listener);
    }

    /**
     * Progress reaches 0.55 on every path except the early return for a DkcException.
     */
    public boolean reqVerifyCarInfo() {
        Log.d(this.TAG, "reqVerifyCarInfo() started");
        JsonObject jsonObject;
        try {
            jsonObject = (JsonObject) DKC.reqVerifyCarInfo(this.activity).call();
        } catch (DKC.DkcException e) {
            e.printStackTrace();
            MyUtils.modalOneButtonDialog(this.activity, "" + e.getMessage(), null);
            return false;
        } catch (HttpRequest.HttpRequestException e) {
            e.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        }
        IntroActivity.setProgressPos(this.activity, 0.55f);
        // A null response and a missing or JSON-null carList are handled the same way:
        // syncVehicleList receives null, and key transfer still runs.
        if (jsonObject == null) {
            VehicleController.getInstance().syncVehicleList(this.activity, null);
            return this.parsingDigitalKeySync.reqTransferPhoneKey();
        }
        if (jsonObject.get("carList") != null && !(jsonObject.get("carList") instanceof JsonNull)) {
            JsonArray asJsonArray = jsonObject.get("carList").getAsJsonArray();
            VehicleController.getInstance().syncVehicleList(this.activity, asJsonArray);
            return this.parsingDigitalKeySync.reqTransferPhoneKey();
        }
        VehicleController.getInstance().syncVehicleList(this.activity, null);
        return this.parsingDigitalKeySync.reqTransferPhoneKey();
    }
}
