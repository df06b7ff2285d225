/*
 * Connects NFC events to an nfcCallback. Starting, finishing and handling each event-bus
 * NFCMessage are native methods, while the Java side holds the callback, a Handler and sync flags.
 */
package com.teldezo.digitalkeysdk.process;

import android.content.Context;
import android.os.Handler;

import com.teldezo.digitalkeysdk.evnet.NFCMessage;

import org.greenrobot.eventbus.Subscribe;

public class NFCProcess {

    private static final String TAG = NFCProcess.class.getSimpleName();

    static {
        System.loadLibrary("sdklib2");
    }

    /**
     * Static, so every NFCProcess instance shares the same flag.
     */
    public static boolean nfcSyncFail = false;
    /**
     * Created with no Looper argument, so it binds to the looper of the thread that constructs the
     * NFCProcess; that thread must have one.
     */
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

    // Accessor for TAG, bound in the native library
    static native String access$000();

    public native void processStart(nfcCallback callback);

    public native void processFinish();

    /**
     * Event-bus subscriber with the default thread mode; the native handler receives each posted
     * NFCMessage.
     */
    @Subscribe
    public native void receive(NFCMessage message);
}
