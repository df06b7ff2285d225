/*
 * Runs RSPA for one vehicle in response to BleMessage events. startRspa registers the instance on
 * SDKEventBus, then either sends the fob-control command or first calls remoteStart. remoteStart
 * arms a 10-second timeout and sends the remote-start RKE command. Incoming events are passed to
 * runnables on the UI thread: RkeCommandEnd continues or fails the flow, RspaAnswer reports ready
 * or an error, and CommandTimeout reports TIMEOUT. The flags reqRemoteStart and resDoorLockCmd
 * tell RkeCommandEnd which command an RKE_COMMAND_END answers. A progress layout is shown and
 * hidden through ProgressLayoutToggle.
 */
package com.teldezo.digitalkeysdk.process;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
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

    /**
     * The what code of the delayed timeout message. CommandTimeout checks for it, and
     * callbackRspaError and finish remove it.
     */
    private static final int WHAT_RKE_COMMAND_END = 333;
    /**
     * 10,000 ms, the delay before an unanswered remote start is reported as TIMEOUT.
     */
    private static final int RKE_COMMAND_TIMEOUT = 10 * 1000;
    /**
     * The data byte that sendFobControllingCmd posts with the RSPA_COMMAND event.
     */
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


    /**
     * Read and cleared by RkeCommandEnd. Only while it is true does an RKE command end report
     * successDoorLock.
     */
    boolean resDoorLockCmd = false;
    /**
     * Set just before the remote-start command is posted, so the next RKE_COMMAND_END is treated
     * as its answer. RkeCommandEnd clears it.
     */
    boolean reqRemoteStart = false;
    /**
     * Once set, later calls to sendFobControllingCmd return without posting.
     */
    private boolean checkSendFobControllingCmd = false;

    /**
     * Created lazily by getHandler; read it through getHandler, not directly.
     */
    Handler handler = null;

    public RspaProcess(final Activity activity, final VehicleInfo vehicle, final RspaProcessCallback listener) {
        this.activity = activity;
        this.vehicleInfo = vehicle;
        this.vehicleUid = vehicle.getUid();
        this.listener = listener;
        SDKEventBus.getDefault().post(new BleMessage(this.activity, BleMessage.Event.BLE_ETC_LOG, "Create RspaProcess"));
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
        // The timeout is armed before the command is sent, so a command that never ends still
        // reaches CommandTimeout after RKE_COMMAND_TIMEOUT.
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
        // After unregistering, further BleMessages are not delivered. Passing null removes every
        // pending message, including the timeout.
        SDKEventBus.getDefault().unregister(this);
        getHandler().removeCallbacksAndMessages(null);
        showProgressDialog(false);
    }

    /**
     * Remembers the last isNoClose value passed in; the one-argument showProgressDialog reuses it.
     */
    private boolean isNoClose = false;

    private Handler getHandler() {
        if (handler == null) {
            // Bound to the main looper, so CommandTimeout runs on the UI thread whichever thread
            // first calls getHandler.
            handler = new Handler(Looper.getMainLooper(), new CommandTimeout(this));
        }
        return handler;
    }

    private final void showProgressDialog(boolean show) {
        showProgressDialog(show, isNoClose);
    }

    private final void showProgressDialog(boolean show, boolean isNoClose) {
        this.isNoClose = isNoClose;
        // Posted to the UI thread because ProgressLayoutToggle touches views.
        activity.runOnUiThread(new ProgressLayoutToggle(this, show, isNoClose));
    }

    /**
     * Bound to the looper of the thread that constructs RspaProcess.
     */
    private Handler progressDialogHideHandler = new Handler();

    private Runnable progressDialogHideRunnable = new Runnable() {
        @Override
        public void run() {
            showHideProgressLayout(false, R.id.progressLayout);
        }
    };

    /**
     * Returns the view, or null if the activity has no view with that id. Any exception is
     * swallowed, such as a missing imgLoading or a drawable that is not an AnimationDrawable, so
     * visibility is then left unchanged.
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
        // Registers only when not already registered, so repeated startRspa calls do not register
        // twice.
        if (!SDKEventBus.getDefault().isRegistered(this)) {
            SDKEventBus.getDefault().register(this);
        }
        isTeleEnginRun = vehicleInfo.isTeleEngineRun();
        // If either the engine or the tele engine is already running, control is taken from the
        // fob directly; otherwise the engine is started remotely first.
        if (vehicleInfo.isEngineRun() || isTeleEnginRun) {
            sendFobControllingCmd(activity);
        } else {
            remoteStart();
        }
    }

    public void callbackRspaError(final RspaError error) {
        Log.d(TAG, "callbackRspaError : " + error);
        // Removes a pending timeout so the same failure cannot also be reported as TIMEOUT later.
        getHandler().removeMessages(WHAT_RKE_COMMAND_END);
        showProgressDialog(false);
        listener.rspaError(error);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(final BleMessage message) {
        switch (message.getWhat()) {
            // The only event that ends the flow: it reports SESSION_CLOSE, then unregisters and
            // clears the handler.
            case CONNTOR_STOP:
                callbackRspaError(RspaError.SESSION_CLOSE);
                finish();
                break;
            case RKE_COMMAND_END:
                // The subscriber already runs on the main thread, where runOnUiThread runs the
                // task at once.
                activity.runOnUiThread(new RkeCommandEnd(this, message));
                break;
            case RKE_COMMAND_LIMITED:
                // Reports the error but stays registered, so later events are still handled.
                callbackRspaError(RspaError.ANOTHER_USER_CONTROL);
                break;
            case RSPA_FAIL:
            case RSPA_START:
                activity.runOnUiThread(new RspaAnswer(this, message));
                break;
            default:
                break;
        }
    }

    /**
     * The end of an RKE command (RKE_COMMAND_END) for the RSPA flow: a remote start goes on with the
     * fob's control once the engine runs; a door lock is reported.
     */
    private static class RkeCommandEnd implements Runnable {

        final RspaProcess process;
        final BleMessage message;

        RkeCommandEnd(RspaProcess process, BleMessage message) {
            this.process = process;
            this.message = message;
        }
        @Override
        public void run() {
            // The first data item is the code of the RKE command that ended.
            byte cmd = (Byte) message.getDataAt(0);
            if (process.reqRemoteStart) {
                process.reqRemoteStart = false;
                // Reads fresh vehicle state rather than the instance given to the constructor. For
                // example, with a REMOTE_START code and a latest record whose engine runs, fob
                // control is sent; with a null record, REMOTE_START_FAIL is reported.
                VehicleInfo latest = VehicleController.getInstance().getVehicleInfo(process.vehicleInfo.getUid());
                if (cmd == RkeCmd.REMOTE_START.getCmd() && latest != null && (latest.isEngineRun() || latest.isTeleEngineRun())) {
                    process.sendFobControllingCmd(process.activity);
                } else {
                    process.callbackRspaError(RspaProcess.RspaError.REMOTE_START_FAIL);
                }
            } else if (process.resDoorLockCmd) {
                process.resDoorLockCmd = false;
                // The flag is cleared even when the code is not DOOR_LOCK; in that case nothing is
                // reported.
                if (cmd == RkeCmd.DOOR_LOCK.getCmd()) {
                    process.listener.successDoorLock();
                }
            }
        }
    }

    /**
     * The vehicle's RSPA answer: RSPA_START means ready; RSPA_FAIL (data: HMI, fail code, control
     * status) is an error, the fob's (control status 2) or the conditions'.
     */
    private static class RspaAnswer implements Runnable {

        final RspaProcess process;
        final BleMessage message;

        RspaAnswer(RspaProcess process, BleMessage message) {
            this.process = process;
            this.message = message;
        }
        @Override
        public void run() {
            if (message.getWhat() == BleMessage.Event.RSPA_START) {
                process.listener.rspaReady();
                return;
            }
            // The third data item is the control status: 2 gives USE_FOB, and any other value,
            // such as 0, gives RSPA_CONDITION_MISMATCH.
            byte controlStatus = (Byte) message.getDataAt(2);
            process.callbackRspaError(controlStatus == 2 ? RspaProcess.RspaError.USE_FOB : RspaProcess.RspaError.RSPA_CONDITION_MISMATCH);
        }
    }

    /**
     * The Handler callback for this process: WHAT_RKE_COMMAND_END is the command's timeout.
     */
    private static class CommandTimeout implements Handler.Callback {

        final RspaProcess process;

        CommandTimeout(RspaProcess process) {
            this.process = process;
        }

        @Override
        public boolean handleMessage(Message msg) {
            // Returns true to mark the message as handled; any other what code is left to the
            // Handler's default handling.
            if (msg.what == WHAT_RKE_COMMAND_END) {
                process.callbackRspaError(RspaProcess.RspaError.TIMEOUT);
                return true;
            }
            return false;
        }
    }

    /**
     * Showing cancels any pending hide and shows the layout immediately. Hiding with isNoClose
     * false schedules the hide after 100 ms. Hiding with isNoClose true only cancels a pending
     * hide, so the layout stays visible.
     */
    private static class ProgressLayoutToggle implements Runnable {
        final RspaProcess process;
        final boolean show;
        final boolean isNoClose;

        ProgressLayoutToggle(RspaProcess process, boolean show, boolean isNoClose) {
            this.process = process;
            this.show = show;
            this.isNoClose = isNoClose;
        }
        @Override
        public void run() {

            if (!show) {
                if (!isNoClose) {
                    // Because of the 100 ms delay, a show posted within that window removes this
                    // hide and the layout is never hidden.
                    process.progressDialogHideHandler.postDelayed(process.progressDialogHideRunnable, 100);
                } else {
                    process.progressDialogHideHandler.removeCallbacks(process.progressDialogHideRunnable);
                }
            } else {
                process.progressDialogHideHandler.removeCallbacks(process.progressDialogHideRunnable);
                process.showHideProgressLayout(show, R.id.progressLayout);
            }
        }
    }
}
