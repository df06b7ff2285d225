/*
 * Final stage of the start-up sync. It transfers the phone key from the DKC server into the SDK,
 * confirms the transfer, fetches BLE data for eligible vehicles in parallel, refreshes the
 * digital-key list, and then calls the listener's goNext. Each request runs synchronously, and
 * syncBleInfo waits on futures submitted to the shared executor, so reqTransferPhoneKey holds the
 * caller's thread until all BLE tasks finish. Progress moves from 0.6 to 0.9 along the way.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser;

import android.text.TextUtils;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.controller.MainVehicleController;
import com.cn.brarora.digitalcarkey.network.BleInfoProcessor;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.utils.HexStringConverter;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.TaManager;
import com.teldezo.digitalkeysdk.controller.DigitalKeyController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleDataState;
import com.teldezo.digitalkeysdk.storage.VehicleFeature;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ParsingDigitalKeySync extends ParsingCommon {
    /**
     * Passed to syncDigitalKeyList. When the SDK reports a main-vehicle value, it is sent on
     * through MainVehicleController with no callback; empty values are ignored.
     */
    public DigitalKeyController.syncDigitalKeyCallback syncDigitalKeyListListener = new DigitalKeyController.syncDigitalKeyCallback() {
        @Override
        public void onSetReqMainVehicle(String str) {
            if (!TextUtils.isEmpty(str)) {
                MainVehicleController.reqMainVehicle(ParsingDigitalKeySync.this.activity, str, null);
            }
        }
    };

    public ParsingDigitalKeySync(BaseActivity baseActivity, ListeningExecutorService listeningExecutorService, CommonListener listener) {
        super(baseActivity, listeningExecutorService, listener);
    }

    public boolean reqTransferPhoneKey() {
        // Unblocks the TA with the pre-TAM server URL and app id first. On failure this returns
        // false without showing a dialog of its own.
        if (!TaManager.getInstance().unblock(this.activity, DKC.getPreTamServerUrl(this.activity), DKC.getPreTamAppId(this.activity))) {
            return false;
        }
        // Fresh random bytes from the SDK are sent with the transfer request.
        byte[] secureRandom = DigitalKeyController.getInstance().getSecureRandom();
        JsonObject jsonObject;
        try {
            jsonObject = (JsonObject) DKC.reqTransferPhoneKey(this.activity, secureRandom).call();
        } catch (DKC.DkcException e) {
            e.printStackTrace();
            MyUtils.modalOneButtonDialog(this.activity, "" + e.getMessage(), null);
            return false;
        } catch (HttpRequest.HttpRequestException e2) {
            e2.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        } catch (Exception e3) {
            e3.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
            jsonObject = null;
        }
        IntroActivity.setProgressPos(this.activity, 0.6f);
        boolean synced = false;
        if (jsonObject != null) {
            String asString = jsonObject.get("encPhoneKey").getAsString();
            // encPhoneKey goes through HexStringConverter.stringToHex and is passed along with
            // umac and eccDKCCertificate. A null response leaves synced false, so network failures
            // end at the dialog below.
            synced = DigitalKeyController.getInstance().syncDigitalKey(this.activity, HexStringConverter.stringToHex(asString),
                    jsonObject.get("umac").getAsString(), jsonObject.get("eccDKCCertificate").getAsString());
        }
        IntroActivity.setProgressPos(this.activity, 0.65f);
        if (!synced) {
            MyUtils.modalOneButtonDialog(this.activity, this.activity.getString(R.string.instability_network), null);
            return false;
        }
        try {
            // Confirms the transfer with "Y". Only a DkcException aborts here, since
            // syncDigitalKey has already succeeded; network errors show a toast and the sync
            // continues.
            DKC.reqTransferComplete(this.activity, "Y").call();
        } catch (DKC.DkcException e4) {
            e4.printStackTrace();
            MyUtils.modalOneButtonDialog(this.activity, "" + e4.getMessage(), null);
            return false;
        } catch (HttpRequest.HttpRequestException e5) {
            e5.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
        } catch (Exception e6) {
            e6.printStackTrace();
            Toast.showToastShort(this.activity, R.string.instability_network);
        }
        IntroActivity.setProgressPos(this.activity, 0.7f);
        IntroActivity.setProgressPos(this.activity, 0.8f);
        // A failed BLE fetch stops the chain before the key list is refreshed and before goNext is
        // called.
        if (!syncBleInfo()) {
            MyUtils.modalOneButtonDialog(this.activity, this.activity.getString(R.string.instability_network), null);
            return false;
        }
        DigitalKeyController.getInstance().syncDigitalKeyList(this.activity, this.syncDigitalKeyListListener);
        IntroActivity.setProgressPos(this.activity, 0.9f);
        try {
            // Pauses for 100 ms before goNext; an interruption simply ends the pause early.
            Thread.sleep(100L);
        } catch (Exception e7) {
        }
        // With a null listener the method still returns true.
        if (this.listener != null) {
            this.listener.goNext();
        }
        return true;
    }

    /**
     * Runs a BleInfoProcessor for one VIN on the shared executor, which yields that task's Boolean
     * result.
     */
    private ListenableFuture<Boolean> reqBleInfo(VehicleInfo vehicleInfo) {
        return this.listeningExecutorService.submit(new BleInfoProcessor(this.activity, vehicleInfo.getVin()));
    }

    /**
     * Returns true only if every submitted task completes and reports true. Eligible vehicles have
     * the DK_TYPE1 feature, a non-empty uid and data state NORMAL. With no eligible vehicles the
     * future list is empty, so the result is true.
     */
    private boolean syncBleInfo() {
        List<ListenableFuture<Boolean>> futures = new ArrayList<>();
        for (VehicleInfo vehicleInfo : VehicleController.getInstance().getVehicleList()) {
            if (vehicleInfo.hasFeature(VehicleFeature.DK_TYPE1) && !TextUtils.isEmpty(vehicleInfo.uid) && vehicleInfo.getDataState() == VehicleDataState.NORMAL) {
                futures.add(reqBleInfo(vehicleInfo));
            }
        }
        try {
            // allAsList fails as a whole if any task throws; that case lands in the
            // ExecutionException branch and returns false.
            List<Boolean> results = Futures.allAsList(futures).get();
            try {
                // Once all tasks have completed, the TEE is closed if it is still open, before the
                // results are checked, so a false result does not leave it open.
                if (NewTeeStorage.getInstance().isOpend()) {
                    NewTeeStorage.getInstance().close();
                }
            } catch (SecureStorageException e) {
                e.printStackTrace();
            }
            for (Boolean result : results) {
                if (!result) {
                    return false;
                }
            }
            return true;
        } catch (ExecutionException e2) {
            e2.printStackTrace();
        } catch (InterruptedException e3) {
            e3.printStackTrace();
            // Restores the interrupt flag so that callers can see the interruption.
            Thread.currentThread().interrupt();
        }
        return false;
    }
}
