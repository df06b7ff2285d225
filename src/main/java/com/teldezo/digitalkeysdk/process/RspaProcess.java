package com.teldezo.digitalkeysdk.process;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drives the RSPA flow for one vehicle. Most of its logic is native, and results are reported
 * through RspaProcessCallback.
 */
public class RspaProcess {

    private static final String TAG = RspaProcess.class.getSimpleName();

    private static final int WHAT_RKE_COMMAND_END = 333;

    static {
        System.loadLibrary("sdklib2");
    }

    public enum RspaError {
        REMOTE_START_FAIL,
        ANOTHER_USER_CONTROL,
        TIMEOUT,
        CONTROL_MISS,
        USE_FOB,
        RSPA_CONDITION_MISMATCH, // 동작 조건 미충족
        SESSION_CLOSE, // 차량 세션 없음
        SYSTEM_ERROR
    }

    public interface RspaProcessCallback {
        void rspaReady();
        void successDoorLock();
        void rspaError(final RspaError error);
    }

    private final Activity activity;
    private final String vehicleUid;
    private final RspaProcessCallback listener;

    private VehicleInfo vehicleInfo = null;


    private boolean resDoorLockCmd = false;
    private boolean reqRemoteStart = false;
    private boolean checkSendFobControllingCmd = false;

    Handler handler = null;

    /**
     * Throws if vehicle is null, because getUid is read right away. Creating the object posts a
     * BLE log event.
     */
    public RspaProcess(final Activity activity, final VehicleInfo vehicle, final RspaProcessCallback listener) {
        this.activity = activity;
        this.vehicleInfo = vehicle;
        this.vehicleUid = vehicle.getUid();
        this.listener = listener;
        SDKEventBus.getDefault().post(new BleMessage(this.activity, BleMessage.Event.BLE_ETC_LOG, "Create RspaProcess"));
    }

    // Accessors for private members, bound in the native library
    static native void access$000(RspaProcess process, Context context);

    static native Runnable access$100(RspaProcess process);

    static native Handler access$200(RspaProcess process);

    static native View access$300(RspaProcess process, boolean show, int id);

    private native void sendRKERemoteStartCmd();

    public native void remoteStart();

    private native void sendFobControllingCmd(final Context context);

    public native void doorLock();

    private native void finish();

    private boolean isNoClose = false;

    private native Handler getHandler();

    private final native void showProgressDialog(boolean show);

    private final native void showProgressDialog(boolean show, boolean isNoClose);

    /**
     * This Handler is created on the constructing thread, so that thread must have a Looper. In
     * practice that means the main thread.
     */
    private Handler progressDialogHideHandler = new Handler();

    /**
     * Hiding goes through this Runnable, so a hide that is still pending can be cancelled when
     * show is called again.
     */
    private Runnable progressDialogHideRunnable = new Runnable() {
        @Override
        public void run() {
            showHideProgressLayout(false, R.id.progressLayout);
        }
    };

    /**
     * Does nothing when the layout is absent. Errors from a missing image or a non-animation
     * drawable are swallowed, and in that case the visibility is not changed.
     */
    private View showHideProgressLayout(final boolean show, int id) {
        View view = activity.findViewById(id);
        if (view != null) {
            try {
                ImageView imgLoading = (ImageView) view.findViewById(R.id.imgLoading);
                AnimationDrawable frameAnimation = (AnimationDrawable) imgLoading.getDrawable();
                if (show) {
                    if (!frameAnimation.isRunning()) {
                        frameAnimation.start();
                    }
                } else {
                    frameAnimation.stop();
                }
                view.setVisibility(show ? View.VISIBLE : View.GONE);

            } catch (Exception e) {
            }
        }
        return view;
    }

    private boolean isTeleEnginRun;

    public native void startRspa();

    public native void callbackRspaError(final RspaError error);

    /**
     * Sticky delivery on the main thread: the last BleMessage posted before registration is
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public native void onMessageEvent(final BleMessage message);
}
