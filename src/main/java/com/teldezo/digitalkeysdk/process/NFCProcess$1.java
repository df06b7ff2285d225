package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.util.Log;

import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.nfc.IauResult;

/**
 * A task built around a single NFCMessage: it tells nfcCallback what the event means and keeps
 * the state of an NFC sync (started by CHECK_RTC_REQUEST or SYNC_DK_REQUEST, failed by a failed
 * RTC or key sync response or by the reader going away before the end).
 */
class NFCProcess$1 implements Runnable {
    final NFCProcess this$0;
    final NFCMessage val$message;

    NFCProcess$1(NFCProcess process, NFCMessage message) {
        this$0 = process;
        val$message = message;
    }

    @Override
    public void run() {
        Log.d(NFCProcess.access$000(), "receive : " + val$message);
        NFCProcess.nfcCallback callback = NFCProcess.access$100(this$0);
        Context context = val$message.getContext();
        switch (NFCProcess$2.$SwitchMap$com$teldezo$digitalkeysdk$evnet$NFCMessage$Event[val$message.getWhat().ordinal()]) {
            case 1:
                // AUTH_RESULT carries the car's result first
                if (val$message.getDataAt(0) == IauResult.SUCC) {
                    callback.authResult(context);
                }
                break;
            case 2:
                // VEHICLE_STATUS_CHANGED: the vehicle row is already updated
                break;
            case 3:
                callback.errorUnavailableInOfflineMode(context);
                break;
            case 4:
                callback.errorMobileNetworkNotAvailable(context);
                break;
            case 5:
                callback.errorNotLogin(context);
                break;
            case 6:
                callback.errorMainVehicleNotSelected(context);
                break;
            case 7:
            case 8:
                // ERROR_TOKEN_ID_NOT_FOUND, ERROR_AUTH_FAIL: the car does not take this key
                callback.errorDigitalKeyMisMatch(context);
                break;
            case 9:
                callback.errorNotPermit(context);
                break;
            case 10:
                callback.errorNotRegisted(context);
                break;
            case 11:
            case 12:
                // CHECK_RTC_REQUEST, SYNC_DK_REQUEST
                this$0.isSyncing = true;
                NFCProcess.nfcSyncFail = false;
                break;
            case 13:
                // RTC_RESPONSE
                if (val$message.getDataAt(0) != IauResult.SUCC) {
                    this$0.isSyncing = false;
                    NFCProcess.nfcSyncFail = true;
                }
                break;
            case 14:
                // SYNC_DK_RESPONSE
                this$0.isSyncing = false;
                NFCProcess.nfcSyncFail = val$message.getDataAt(0) != IauResult.SUCC;
                break;
            case 15:
                // DETACHED
                if (this$0.isSyncing) {
                    this$0.isSyncing = false;
                    NFCProcess.nfcSyncFail = true;
                }
                break;
            default:
                break;
        }
    }
}
