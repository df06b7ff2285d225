package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.teldezo.digitalkeysdk.evnet.NFCMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Handles NFC events: each one is turned into a call of nfcCallback, and the sync state is kept in
 * isSyncing and nfcSyncFail.
 */
public class NFCProcess {

    private static final String TAG = NFCProcess.class.getSimpleName();

    /**
     * This is static, so it is shared by every NFCProcess instance.
     */
    public static boolean nfcSyncFail = false;
    private Handler syncHandler = new Handler();
    boolean isSyncing = false;

    public interface nfcCallback {
        void errorNotLogin(Context context);
        void errorMainVehicleNotSelected(Context context);
        void errorUnavailableInOfflineMode(Context context);
        void errorNotPermit(Context context);
        void errorMobileNetworkNotAvailable(Context context);
        void errorNotRegisted(Context context);
        void errorDigitalKeyMisMatch(Context context);
        void authResult(Context context);
    }

    private nfcCallback nfcCallback;

    public NFCProcess(nfcCallback callback) {
        nfcCallback = callback;
    }

    // Bridge to TAG for NFCProcess$1
    static String access$000() {
        return TAG;
    }

    // Bridge to nfcCallback for NFCProcess$1
    static nfcCallback access$100(NFCProcess process) {
        return process.nfcCallback;
    }

    public void processStart(nfcCallback callback) {
        Log.d(TAG, "processStart()");
        nfcCallback = callback;
        SDKEventBus.getDefault().register(this);
    }

    public void processFinish() {
        Log.d(TAG, "processFinish()");
        SDKEventBus.getDefault().unregister(this);
        syncHandler.removeCallbacksAndMessages(null);
    }

    /**
     * An EventBus subscriber. The instance receives NFCMessage events only while it is registered.
     * The event is handled on the thread that made this process, through syncHandler.
     */
    @Subscribe
    public void receive(NFCMessage message) {
        syncHandler.post(new NFCProcess$1(this, message));
    }
}
