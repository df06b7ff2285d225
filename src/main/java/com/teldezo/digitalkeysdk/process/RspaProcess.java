package com.teldezo.digitalkeysdk.process;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Drives the RSPA flow for one vehicle: the engine started by remote start (unless it runs), the
 * control taken over from the fob, and the results reported through RspaProcessCallback.
 */
public class RspaProcess {

    private static final String TAG = RspaProcess.class.getSimpleName();

    private static final int WHAT_RKE_COMMAND_END = 333;
    private static final int RKE_COMMAND_TIMEOUT = 10 * 1000;
    private static final byte RSPA_FOB_CONTROL = 8;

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

    final Activity activity;
    private final String vehicleUid;
    final RspaProcessCallback listener;

    VehicleInfo vehicleInfo = null;


    boolean resDoorLockCmd = false;
    boolean reqRemoteStart = false;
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

    // Accessors for private members
    static void access$000(RspaProcess process, Context context) {
        process.sendFobControllingCmd(context);
    }

    static Runnable access$100(RspaProcess process) {
        return process.progressDialogHideRunnable;
    }

    static Handler access$200(RspaProcess process) {
        return process.progressDialogHideHandler;
    }

    static View access$300(RspaProcess process, boolean show, int id) {
        return process.showHideProgressLayout(show, id);
    }

    private void sendRKERemoteStartCmd() {
        reqRemoteStart = true;
        SDKEventBus.getDefault().post(new BleMessage(activity, BleMessage.Event.RKE_COMMAND, RkeCmd.REMOTE_START));
    }

    /**
     * Starts the engine; the command's end (or its timeout) goes on with the RSPA start.
     */
    public void remoteStart() {
        showProgressDialog(true);
        getHandler().sendEmptyMessageDelayed(WHAT_RKE_COMMAND_END, RKE_COMMAND_TIMEOUT);
        sendRKERemoteStartCmd();
    }

    /**
     * The RSPA command that takes the control over from the fob, sent once.
     */
    private void sendFobControllingCmd(final Context context) {
        if (checkSendFobControllingCmd) {
            return;
        }
        checkSendFobControllingCmd = true;
        SDKEventBus.getDefault().post(new BleMessage(context, BleMessage.Event.RSPA_COMMAND, Byte.valueOf(RSPA_FOB_CONTROL)));
    }

    public native void doorLock();

    private void finish() {
        SDKEventBus.getDefault().unregister(this);
        getHandler().removeCallbacksAndMessages(null);
        showProgressDialog(false);
    }

    private boolean isNoClose = false;

    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new RspaProcess$3(this));
        }
        return handler;
    }

    private final void showProgressDialog(boolean show) {
        showProgressDialog(show, isNoClose);
    }

    private final void showProgressDialog(boolean show, boolean isNoClose) {
        this.isNoClose = isNoClose;
        activity.runOnUiThread(new RspaProcess$4(this, show, isNoClose));
    }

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

    /**
     * With the engine on (or started remotely) the fob's control is taken over; else the engine
     * is started first.
     */
    public void startRspa() {
        Log.d(TAG, "startRspa()");
        if (!SDKEventBus.getDefault().isRegistered(this)) {
            SDKEventBus.getDefault().register(this);
        }
        isTeleEnginRun = vehicleInfo.isTeleEngineRun();
        if (vehicleInfo.isEngineRun() || isTeleEnginRun) {
            access$000(this, activity);
        } else {
            remoteStart();
        }
    }

    public void callbackRspaError(final RspaError error) {
        Log.d(TAG, "callbackRspaError : " + error);
        getHandler().removeMessages(WHAT_RKE_COMMAND_END);
        showProgressDialog(false);
        listener.rspaError(error);
    }

    /**
     * Sticky delivery on the main thread: the last BleMessage posted before registration is
     * delivered on registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final BleMessage message) {
        switch (RspaProcess$6.$SwitchMap$com$teldezo$digitalkeysdk$evnet$BleMessage$Event[message.getWhat().ordinal()]) {
            case 1:     // CONNTOR_STOP
                callbackRspaError(RspaError.SESSION_CLOSE);
                finish();
                break;
            case 3:     // RKE_COMMAND_END
                activity.runOnUiThread(new RspaProcess$1(this, message));
                break;
            case 4:     // RKE_COMMAND_LIMITED
                callbackRspaError(RspaError.ANOTHER_USER_CONTROL);
                break;
            case 8:     // RSPA_FAIL
            case 9:     // RSPA_START
                activity.runOnUiThread(new RspaProcess$2(this, message));
                break;
            default:
                break;
        }
    }
}
