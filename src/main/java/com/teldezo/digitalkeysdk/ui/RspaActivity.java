/*
 * Runs a remote-parking control screen for one vehicle. A main-looper Handler polls the vehicle by
 * posting an RSPA_COMMAND carrying reqCmd on the SDK event bus every 500 ms. Each RSPA_STATUS_NOTI
 * reply is decoded into an RspaHMI that redraws the status text, icon and notices. Dragging the
 * car image to the top or bottom of its track requests 2 or 3, and releasing falls back to 4,
 * while 6, 7 and 8 are the stop requests that end a session. Door and trunk RKE commands borrow
 * the same poll loop through ingRkeCmd. Event-bus callbacks and Handler messages share reqCmd,
 * currCmd, isRunning and enableControl, and both run on the main thread.
 */
package com.teldezo.digitalkeysdk.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teldezo.digitalkeysdk.R;
import com.teldezo.digitalkeysdk.bluetooth.RspaHMI;
import com.teldezo.digitalkeysdk.bluetooth.RspaStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.storage.VehicleStatus;
import com.teldezo.digitalkeysdk.utils.EffectUtil;
import com.teldezo.digitalkeysdk.utils.SDKUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RspaActivity extends AppCompatActivity {

    private static final String TAG = RspaActivity.class.getSimpleName();
    /**
     * Sent 1000 ms after RKE_COMMAND_START, or rescheduled to 300 ms by RKE_COMMAND_END. It clears
     * ingRkeCmd, then either sends a pending finish (6) or restarts polling with 4.
     */
    private static final int WHAT_RKE_COMMAND_END = 1111;
    /**
     * One tick of the poll loop. Each tick reposts itself RQST_RSPA_CMD_MS later for as long as
     * isRunning holds and no RKE command is queued.
     */
    private static final int WHAT_RSPA_COMMAND = 1212;
    /**
     * Queued with every poll tick and removed by any status reply. Only unanswered ticks reach the
     * handler and raise cntRspaCmd_timeout.
     */
    private static final int WHAT_RSPA_CMD_TIMEOUT = 1313;
    /**
     * Armed for 5000 ms when the first 2 or 3 is sent. If no status reply cancels it in time,
     * onErrorInFob takes control away.
     */
    private static final int WHAT_RSPA_CONTROL_TIMEOUT = 1414;
    AnimationDrawable animationDrawable;
    ImageButton btnRkeFromRspa;
    LinearLayout layoutRkeFromRspa;
    LinearLayout btnDoorLockLinearlayout;
    LinearLayout btnTrunkOpenLinearlayout;
    LinearLayout btnDoorUnlockLinearlayout;
    SDKBottomButton btnRspaFinishTextview;
    ImageView iconForwardArrow;
    ImageView iconBackwardArrow;
    RelativeLayout layoutForwardBackwardControl;
    ImageView ivRspaStatusIcon;
    SDKTextView tvRspaStatusText;
    LinearLayout layoutRspaPauseStatus;
    LinearLayout layoutForwardNoti;
    LinearLayout layoutBackwardNoti;
    LinearLayout layoutRspaErrorNoti;
    SDKTextView tvRspaErrorNoti;
    SDKTextView tvRspaPauseStatus;
    ImageView ivTrunk;
    TextView tvTrunkOpen;
    ImageView imgRspaCarS;
    LinearLayout layoutRspaDisable;
    ImageView ivVehicleImage;
    /**
     * Serves as both the poll period and the reply deadline, because the next tick and its timeout
     * are queued with this same delay.
     */
    private final int RQST_RSPA_CMD_MS = 500;
    /**
     * Tag placed on the bottom button while a session is active. With the tag, the button and Back
     * open the exit dialog; without it they simply finish.
     */
    private final String TAG_SHOW_POPUP = "show_popup";
    private VehicleInfo vehicleInfo;
    /**
     * Latest decoded vehicle state. Every redraw in setUi and updateUi reads it.
     */
    private RspaHMI currHMI;
    /**
     * Last state recorded in the control phase, so the control-timeout check can tell whether the
     * state changed between two idle states.
     */
    private RspaHMI controlHMI;
    /**
     * Code the next poll tick will send. Drag handling, RKE completion, failures and the exit
     * dialog all rewrite it.
     */
    private byte reqCmd = 0;
    /**
     * Code most recently sent. It stays 0 until the first tick, and the reply handling branches on
     * it rather than on reqCmd.
     */
    private byte currCmd = 0;
    /**
     * True while the poll loop is active. reqRspaStart starts the loop only when this is false, so
     * a running loop is not started a second time.
     */
    private boolean isRunning = false;
    private RkeCmd rkeCmd;
    /**
     * When false, reaching either end of the drag track yields 4 instead of 2 or 3. A touch
     * release sets it back to true.
     */
    private boolean enableControl = false;
    /**
     * Marks an RKE command as queued. The next poll tick sends that command in place of the RSPA
     * request.
     */
    private boolean ingRkeCmd = false;
    /**
     * True while setUi has put the car image in its disabled look. Moves are ignored until the
     * next touch down clears it.
     */
    private boolean disableControlLayout = false;
    /**
     * Set on the first 2 or 3 sent and never cleared, which arms the control-timeout checks in the
     * status handler.
     */
    private boolean isRspaControl = false;
    /**
     * Decides which variant of the exit dialog is shown. It becomes true when the first HMI is not
     * idle or when a 2 or 3 is sent.
     */
    private boolean isRspaSysStart = false;
    /**
     * Distance between the finger's raw Y and the image's top margin at touch down. Subtracting it
     * keeps the image from jumping under the finger.
     */
    private int _yDelta;
    /**
     * Height of the control layout, measured after the first layout pass. The drag bounds depend
     * on it.
     */
    private int heightVehicleLayout;
    /**
     * Rest position of the car image, centered in the control layout. A release snaps the image
     * back to it.
     */
    private int topMargin;
    /**
     * Number of consecutive unanswered poll ticks. Every status reply resets it to 0.
     */
    int cntRspaCmd_timeout = 0;
    Handler handler = null;
    /**
     * Set by onErrorInFob. From then on, status replies only drive the session toward the finish
     * command.
     */
    boolean timeoutErrInFob = false;
    /**
     * Holds the inverse of the last updateRkeButton call. While it is true, onClicked and the Back
     * handling for the RKE overlay do nothing.
     */
    boolean blockBtnRke = false;
    /**
     * When true, a reply to a stop request or its timeout closes the screen. onPause clears it.
     */
    private boolean goFinish = false;
    /**
     * Keeps repeated ACTION_DOWN events from resetting _yDelta in the middle of a drag.
     */
    boolean isTouch = false;
    /**
     * Direction locked once the image reaches an end of the track. It keeps the image on that side
     * of the rest position until release.
     */
    ControlArrow controlArrow = ControlArrow.NONE;
    /**
     * Last value passed to showProgressDialog. The one-argument overload reuses it.
     */
    private boolean isNoClose = false;

    /// 초기 UI 설정 하는 부분
    private void initView() {
        // Every view field is bound here. This has to run after setContentView and before any code
        // below touches the views.
        tvTrunkOpen = findViewById(R.id.tv_trunk_open);
        ivTrunk = findViewById(R.id.iv_trunk);
        ivVehicleImage = findViewById(R.id.iv_vehicle_image);
        imgRspaCarS = findViewById(R.id.img_rspa_car_s);
        layoutRspaDisable = findViewById(R.id.layout_rspa_disable);
        layoutForwardBackwardControl = findViewById(R.id.layout_forward_backward_control);
        btnDoorLockLinearlayout = findViewById(R.id.btn_door_lock_linearlayout);
        btnDoorUnlockLinearlayout = findViewById(R.id.btn_door_unlock_linearlayout);
        btnTrunkOpenLinearlayout = findViewById(R.id.btn_trunk_open_linearlayout);
        btnRkeFromRspa = findViewById(R.id.btn_rke_from_rspa);
        layoutRkeFromRspa = findViewById(R.id.layout_rke_from_rspa);
        btnRspaFinishTextview = findViewById(R.id.btn_rspa_finish_textview);
        iconForwardArrow = findViewById(R.id.icon_forward_arrow);
        iconBackwardArrow = findViewById(R.id.icon_backward_arrow);
        ivRspaStatusIcon = findViewById(R.id.iv_rspa_status_icon);
        tvRspaStatusText = findViewById(R.id.tv_rspa_status_text);
        layoutRspaPauseStatus = findViewById(R.id.layout_rspa_pause_status);
        layoutForwardNoti = findViewById(R.id.layout_forward_noti);
        layoutBackwardNoti = findViewById(R.id.layout_backward_noti);
        layoutRspaErrorNoti = findViewById(R.id.layout_rspa_error_noti);
        tvRspaErrorNoti = findViewById(R.id.tv_rspa_error_noti);
        tvRspaPauseStatus = findViewById(R.id.tv_rspa_pause_status);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rspa);
        initView();

        // RSPA 화면을 실행하기 위해서는 Key UID값과 HMI상태가 중요하며 해당 정보를 전달하기 위해 Intent에 데이터를 담아오므로 해당 정보를 확인합니다.
        Intent i = getIntent();
        // The screen needs both extras. Any missing piece finishes the activity before it
        // registers on the event bus or starts polling.
        if(i == null || i.getExtras() == null){
            finish();
            return;
        }
        String uid = (String) i.getExtras().get("vehicleUid");
        // The hmiStatus extra is unboxed to byte, so the caller must put a Byte under that key.
        byte hmi = (byte) i.getExtras().get("hmiStatus");

        if(TextUtils.isEmpty(uid)){
            finish();
            return;
        }
        // An unknown uid gives no VehicleInfo, and the screen closes.
        vehicleInfo = VehicleController.getInstance().getVehicleInfo(uid);
        if (vehicleInfo == null) {
            finish();
            return;
        }
        // 기존에 받아왔던 HMI로 가변 UI를 구성합니다.
        currHMI = RspaHMI.findFullSignal(hmi);

        // A signal that findFullSignal cannot map leaves currHMI null, which also closes the
        // screen.
        if (currHMI == null) {
            finish();
            return;
        }

        // Registration happens after the views, vehicle info and HMI are set, so a sticky
        // BleMessage delivered during registration finds them ready.
        SDKEventBus.getDefault().register(this);

        // 초기 HMI가 대기 상태가 아니면 RSPA 시스템이 이미 시작된 것으로 봅니다.
        if (currHMI != RspaHMI.HMI_COMM_00 && currHMI != RspaHMI.HMI_FF_03 && currHMI != RspaHMI.HMI_37_85) {
            // The same flag is set later when the first 2 or 3 is sent, and it is handed to
            // RspaControlExitDialog.
            isRspaSysStart = true;
        }

        // 차량 정보에 따라 SUV 타입이면 트렁크가 아닌 테일게이트로 UI 변경하는 부분입니다.
        tvTrunkOpen.setText(vehicleInfo.isSuv() ? R.string.rspa_rke_remote_tailgate_hold : R.string.rspa_rke_remote_trunk_open);
        ivTrunk.setImageResource(vehicleInfo.isSuv() ? R.drawable.ic_rke_07_tailgate : R.drawable.ic_rke_07);
        ivVehicleImage.setImageResource(vehicleInfo.isSuv() ? R.drawable.img_rspa_car_suv : R.drawable.img_rspa_car);
        imgRspaCarS.setImageResource(vehicleInfo.isSuv() ? R.drawable.img_rspa_car_s_suv : R.drawable.img_rspa_car_s);

        // READY 상태이면 RSPA 기능 시작전 안내 화면을 보여줍니다.
        if (currHMI.getStatus() == RspaStatus.READY) {
            // While this layout is visible, onClicked ignores taps. The first touch down on the
            // car or a PAUSE state hides it.
            layoutRspaDisable.setVisibility(View.VISIBLE);
        }
        // 차량 이미지를 이동시켜 전진/후진을 조작하는 컨트롤 레이아웃입니다.
        layoutForwardBackwardControl.setVisibility(View.VISIBLE);

        // The layout has no size until it has been measured, so the rest position is computed in a
        // posted runnable.
        layoutForwardBackwardControl.post(new Runnable() {
            // The car image rests in the middle of the control; its height is fixed in pixels for
            // the drag bounds of onVehicleTouch.
            @Override
            public void run() {
                heightVehicleLayout = layoutForwardBackwardControl.getHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivVehicleImage.getLayoutParams();
                layoutParams.height = ivVehicleImage.getHeight();
                // Example: with a control 600 px high and an image 200 px high, topMargin is (600
                // - 200) / 2 = 200, so the image can travel from 0 to 400.
                topMargin = (heightVehicleLayout - layoutParams.height) / 2;
                layoutParams.topMargin = topMargin;
                ivVehicleImage.setLayoutParams(layoutParams);
            }
        });


        // 기능 권한에 따라 문 잠금/열림, 트렁크(테일게이트) 버튼에 태그를 설정하여 활성화 여부를 결정합니다.
        if (vehicleInfo.getPermissions() != null) {
            // A tag is set only on buttons whose permission is granted, and updateRkeButton keeps
            // any untagged button disabled at 0.2 alpha. A duplicate permission just sets the same
            // tag again.
            for (DigitalKeyPermission permission : vehicleInfo.getPermissions()) {
                switch (permission){
                    case RKE_DOOR:
                        btnDoorLockLinearlayout.setTag("permited");
                        btnDoorUnlockLinearlayout.setTag("permited");
                        break;
                    case RKE_TRUNK:
                        btnTrunkOpenLinearlayout.setTag("permited");
                        break;
                    default:
                        break;
                }
            }
            updateRkeButton(true);
        }
        else{
            Log.d(TAG, "기능 권한 정보가 NULL 입니다.");
        }
        // The toggle button and the overlay layout both go to onClicked, so tapping the overlay's
        // background closes it.
        for(View view : new View[]{btnRkeFromRspa, layoutRkeFromRspa}) {
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::onClicked);
        }

        // These buttons only queue a command. The poll loop sends it on its next tick.
        for(View view : new View[]{btnDoorLockLinearlayout, btnDoorUnlockLinearlayout, btnTrunkOpenLinearlayout}){
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::onRkeClicked);
        }

        // Touches on the car image produce the forward (2), backward (3) and hold (4) requests.
        ivVehicleImage.setOnTouchListener(this::onVehicleTouch);
        btnRspaFinishTextview.setOkOnClickListener(new Runnable() {
            // While RSPA runs the button asks first (the exit dialog); afterwards it closes.
            @Override
            public void run() {
                if (TAG_SHOW_POPUP.equals(btnRspaFinishTextview.getTag())) {
                    showFinishPop();
                } else {
                    finish();
                }
            }
        });

        // 준비가 된 후 정지 신호가 시작되는 부분 입니다.
        reqPauseStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * When the window loses focus, the car image gets the same programmatic touch-up that setUi
     * uses before disabling dragging.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            SDKUtils.programmaticallyTouchUpEvent(ivVehicleImage);
        }
    }

    /**
     * Enables control and asks for the hold code 4 before starting the loop. onCreate calls it
     * once, and WHAT_RKE_COMMAND_END calls it after each RKE command.
     */
    private void reqPauseStart() {
        enableControl = true;
        reqCmd = 4;
        reqRspaStart();
    }

    /**
     * Draws currHMI through setUi, then decides the loop's fate from its status. The five terminal
     * statuses stop polling and hide the RKE controls; any other status starts the loop if it is
     * idle.
     */
    private void reqRspaStart() {
        Log.d(TAG, "reqRspaStart() : " + currHMI);

        setUi();

        switch (currHMI.getStatus()) {
            case NONE:                  // USE.07 전달불가
            case FINISH:                // USE.08 도착완료
            case ERROR:                 // USE.09 기능 오류
            case NON_CONTROL:           // USE.10 운전자 조작
            case SYS_ERROR:             // RSPA-USE.02 시스템 오류
                isRunning = false;
                setRkeButtonEnable(false);
                setRkeLayoutVisibility(View.GONE);
                break;
            default:
                if (!isRunning) {
                    isRunning = true;
                    // 네이티브(BLE)에게 현재 상태를 계속 요청해야 함.
                    getHandler().sendEmptyMessage(WHAT_RSPA_COMMAND);
                }
                break;
        }
    }

    /**
     * Removes the next poll tick and its pending timeout. A tick that is already being handled
     * exits early because isRunning is now false.
     */
    private void reqRspaStop() {
        getHandler().removeMessages(WHAT_RSPA_CMD_TIMEOUT);
        isRunning = false;
        getHandler().removeMessages(WHAT_RSPA_COMMAND);
    }

    /**
     * Created lazily on the main looper, the same thread that delivers the MAIN-mode event-bus
     * callbacks, so Handler messages and event handling never interleave.
     */
    private Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_RKE_COMMAND_END:
                            ingRkeCmd = false;
                            Log.d(TAG, "     *************************       [WHAT_RKE_COMMAND_END]");
                            updateRkeButton(true);
                            // A 6 pending here means a finish was requested while the RKE command
                            // ran. sendFinishCommand posts it now because RKE_COMMAND_START
                            // already stopped the loop and ingRkeCmd was just cleared.
                            if (reqCmd == 6) {
                                sendFinishCommand();
                                setSystemOffUi(getString(R.string.rspa_common_error_msg), false);
                            } else {
                                reqPauseStart();
                            }
                            return true;
                        case WHAT_RSPA_COMMAND:
                            // A tick still queued after reqRspaStop ends here without sending
                            // anything or rescheduling.
                            if (!isRunning) {
                                return true;
                            }
                            // While an RKE command is queued, the tick sends it and schedules no
                            // next tick. Polling stays paused until WHAT_RKE_COMMAND_END restarts
                            // it.
                            if (ingRkeCmd) {
                                sendRkeCmd();
                            } else {
                                Log.d(TAG, "     *************************       [" + reqCmd + "]");
                                BleMessage rspa = new BleMessage(RspaActivity.this, BleMessage.Event.RSPA_COMMAND, reqCmd);
                                SDKEventBus.getDefault().post(rspa);

                                // The first drive request arms the 5-second control timeout.
                                // Because isRspaControl is never reset, this happens once per
                                // screen.
                                if ((reqCmd == 2 || reqCmd == 3) && !isRspaControl) {
                                    isRspaControl = true;
                                    isRspaSysStart = true;
                                    getHandler().sendEmptyMessageDelayed(WHAT_RSPA_CONTROL_TIMEOUT, 5000);
                                }

                                // 신호요청 및 Timeout 설정.
                                currCmd = reqCmd;
                                // The next tick and this tick's timeout share one deadline.
                                // Example: with no replies, a timeout fires every 500 ms, and the
                                // 11th pushes the count to 11, past 10, about 5.5 s after polling
                                // began.
                                getHandler().sendEmptyMessageDelayed(WHAT_RSPA_COMMAND, RQST_RSPA_CMD_MS);
                                getHandler().sendEmptyMessageDelayed(WHAT_RSPA_CMD_TIMEOUT, RQST_RSPA_CMD_MS);
                            }
                            return true;
                        case WHAT_RSPA_CMD_TIMEOUT:
                            // For the stop codes 6, 7 and 8, a missing reply is treated as the end
                            // of the session rather than counted as a failure.
                            if (currCmd == 6 || currCmd == 7 || currCmd == 8) {
                                isRunning = false;
                                if (goFinish) {
                                    finish();
                                }
                                if (currCmd == 7) {
                                    Toast.showToastLong(RspaActivity.this, R.string.toast_rspa_check_start);
                                }
                                return true;
                            }
                            cntRspaCmd_timeout++;
                            Log.d(TAG, "     *************************       [WHAT_RSPA_CMD_TIMEOUT : " + cntRspaCmd_timeout + "]");
                            if (cntRspaCmd_timeout > 10) {
                                // After more than 10 silent ticks, currHMI is forced to HMI_42_07,
                                // setUi draws that state, and polling stops.
                                currHMI = RspaHMI.HMI_42_07;
                                setUi();
                                isRunning = false;
                            }
                            return true;
                        case WHAT_RSPA_CONTROL_TIMEOUT:
                            Log.d(TAG, "     *************************       [WHAT_RSPA_CONTROL_TIMEOUT]");
                            // The control phase produced no qualifying reply within 5 s. Control
                            // is withdrawn and the non-control error screen is shown.
                            onErrorInFob();
                            setSystemOffUi(getString(R.string.rspa_non_control_title), getString(R.string.rspa_common_error_msg), false);
                            return true;
                    }

                    return false;
                }
            });
        }

        return handler;
    }

    /*RSPA 주정차 이벤트 처리*/
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleMessage event) {

        Log.d(TAG, "onMessageEvent()" + event);

        switch (event.getWhat()) {
            // The session is gone, so polling and control stop and the screen closes at once.
            case CONNTOR_STOP:
                Toast.showToastLong(this, R.string.toast_session_close);
                enableControl = false;
                isRunning = false;
                finish();
                break;
            case RSPA_STATUS_NOTI:
                // Any status reply counts as an answer. It cancels this tick's timeout and resets
                // the consecutive-miss count.
                getHandler().removeMessages(WHAT_RSPA_CMD_TIMEOUT);
                cntRspaCmd_timeout = 0;
                // Payload byte 0 holds the HMI signal and byte 2 holds the control status. Byte 1
                // is not read for this event.
                byte signal = (Byte) event.getDataAt(0);
                byte controlStatus = (Byte) event.getDataAt(2);
                currHMI = RspaHMI.findFullSignal(signal);
                Log.d(TAG, "[RSPA_STATUS_NOTI : " + currHMI + "]");

                if (isRspaControl) {
                    // The control timeout is cancelled when the state leaves the three idle HMIs,
                    // or moves between idle HMIs after one was recorded. Example: after a 2, a
                    // first reply of HMI_COMM_00 with controlHMI null cancels nothing; if COMM_00
                    // keeps repeating, the timeout fires 5 s later.
                    if ((currHMI == RspaHMI.HMI_COMM_00 || currHMI == RspaHMI.HMI_37_85 || currHMI == RspaHMI.HMI_FF_03) && controlHMI != null && controlHMI != currHMI) {
                        getHandler().removeMessages(WHAT_RSPA_CONTROL_TIMEOUT);
                    } else if (currHMI != RspaHMI.HMI_COMM_00 && currHMI != RspaHMI.HMI_37_85 && currHMI != RspaHMI.HMI_FF_03) {
                        getHandler().removeMessages(WHAT_RSPA_CONTROL_TIMEOUT);
                    }

                    controlHMI = currHMI;
                }

                // A sticky reply delivered during registration in onCreate arrives with currCmd
                // still 0. It only updates currHMI, which reqPauseStart then draws.
                if (currCmd == 0) {
                    isRunning = false;
                    return;
                }

                // A reply to stop code 6 or 8 ends polling. It closes the screen only when
                // goFinish was set.
                if (currCmd == 6 || currCmd == 8) {  // 도착완료 정지시도(6) / 상시모드전환 정지시도(8)
                    isRunning = false;
                    if (goFinish) {
                        finish();
                    }
                    return;
                }

                // After a fob timeout, replies stop redrawing. Once a 4 has been both requested
                // and sent, sendFinishCommand sets 6; while the loop still runs, the next tick
                // carries that 6.
                if (timeoutErrInFob) {
                    Log.d(TAG, "currCmd : " + currCmd + "    reqCmd : " + reqCmd);
                    if (currCmd == 4 && reqCmd == 4) {
                        sendFinishCommand();
                    }
                    return;
                }

                if (currCmd == 7) {   //정지시도(7)-> 정지신호를 받은 후에 도착강제 종료 시도
                    isRunning = false;
                    // Once the reply to 7 arrives, the screen closes 300 ms later.
                    getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 300);
                    return;
                }

                // Control status 0x02 switches the request to 8 and shows the fob-control notice.
                // The reply to that 8 then ends polling.
                if (controlStatus == (byte)0x02) { //fob으로 제어신호 요청
                    reqCmd = 8;
                    setSystemOffUi(getString(R.string.rspa_control_info_title), getString(R.string.rspa_control_from_fob_info_text), false);
                    return;
                }

                // Arriving from code 5, the request returns to hold (4), and the RKE overlay is
                // reopened unless the status is null or NONE.
                if (currCmd == 5) {  //시동OFF(5) -> 정지신호(4)로 상태 전환 시도
                    reqCmd = 4;

                    //UI 업데이트 로직
                    if (currHMI.getStatus() != null && currHMI.getStatus() != RspaStatus.NONE) {
                        setRkeLayoutVisibility(View.VISIBLE);
                    }
                }

                // With a finish (6) pending, the redraw is skipped so the stop screen drawn
                // earlier stays in place.
                if (reqCmd == 6) { //도착완료(6) -> 정지시도 후 UI 확인중
                    return;
                }

                setUi();

                break;
            case RKE_COMMAND_START:
                Log.d(TAG, "     *************************       [RKE_COMMAND_START]");
                byte cmd = (Byte) event.getDataAt(0);
                // A NONE code closes the screen. The vehicle info is refreshed first so the engine
                // check reads the latest status, and a value of 1 in either engine field shows the
                // start toast.
                if (cmd == RkeCmd.NONE.getCmd()) {
                    VehicleInfo latestInfo = VehicleController.getInstance().getVehicleInfo(vehicleInfo.getUid());
                    if (latestInfo != null && vehicleInfo.getUid().equalsIgnoreCase(latestInfo.getUid())) {
                        vehicleInfo = latestInfo;
                    }
                    VehicleStatus status = vehicleInfo.getVehicleStatus();
                    boolean startedEngine = status.getEnginState() == 1;
                    boolean startedTeleCommand = status.getTeleEnginRun() == 1;
                    if (startedEngine || startedTeleCommand) {
                        Toast.showToastLong(RspaActivity.this, R.string.toast_rspa_check_start);
                    }
                    finish();
                    return;
                }
                // Any other code pauses polling and disables the RKE buttons, then resumes after
                // 1000 ms through WHAT_RKE_COMMAND_END.
                reqRspaStop();
                updateRkeButton(false);
                getHandler().sendEmptyMessageDelayed(WHAT_RKE_COMMAND_END, 1000);
                break;
            case RKE_COMMAND_END:
                Log.d(TAG, "     *************************       [RKE_COMMAND_END]");
                byte eventResultCode_rkeTo = (byte) event.getDataAt(0);
                // An end event that is not NONE, arriving while an RKE command is pending, moves
                // the resume up to 300 ms from now.
                if (ingRkeCmd && eventResultCode_rkeTo != RkeCmd.NONE.getCmd()) {
                    getHandler().removeMessages(WHAT_RKE_COMMAND_END);
                    getHandler().sendEmptyMessageDelayed(WHAT_RKE_COMMAND_END, 300);
                }
                break;
            case RSPA_FAIL:
                // A failure while stopping (6, 7 or 8) is handled like a reply: polling ends, and
                // the screen closes only if goFinish is set.
                if (currCmd == 6 || currCmd == 7 || currCmd == 8) {  // 도착완료 정지시도(6) / 강제종료 정지시도(7) / 상시모드전환 정지시도(8)
                    isRunning = false;
                    if (goFinish) {
                        finish();
                    }
                    if (currCmd == 7) {
                        Toast.showToastLong(RspaActivity.this, R.string.toast_rspa_check_start);
                    }
                    return;
                }
                String title = null;
                String message = getString(R.string.rspa_common_error_msg);
                // The default outcome is a finish (6) under the generic error title. Fail code -1
                // switches to the manual-operation message and stops the loop; control status 2
                // switches to 8 with the fob notice.
                reqCmd = 6;
                boolean stopped = false;
                if (event.getData() != null) {
                    byte failCode = (byte) event.getDataAt(1);
                    byte controlStatus2 = (byte) event.getDataAt(2);
                    if (failCode == -1) {
                        message = getString(R.string.toast_rspa_manual_operation);
                        stopped = true;
                    }
                    if (controlStatus2 == 2) {
                        reqCmd = 8;
                        title = getString(R.string.rspa_control_info_title);
                        message = getString(R.string.rspa_control_from_fob_info_text);
                    }
                }
                // A null title here makes setSystemOffUi fall back to the system-error title.
                setSystemOffUi(title, message, stopped);
                break;
        }
    }

    /**
     * Turns currHMI into screen state. A null or HMI_NONE state requests 6 with the
     * manual-operation message; five states disable the car image; FINISH and ERROR send the
     * finish. updateUi then draws the rest.
     */
    private void setUi() {
        if (currHMI == null) {
            reqCmd = 6;
            setSystemOffUi(getString(R.string.toast_rspa_manual_operation), false);
            return;
        }

        Log.d(TAG, "setUi() : " + currHMI);

        if (currHMI == RspaHMI.HMI_NONE) {
            reqCmd = 6;
            setSystemOffUi(getString(R.string.toast_rspa_manual_operation), false);
            return;
        }

        // 특정 HMI 상태에서 차량 이미지 조작을 비활성화하는 로직
        switch (currHMI) {
            case HMI_3A_12:
            case HMI_3D_16:
            case HMI_3E_17:
            case HMI_3F_10:
            case HMI_40_1B:
                if (disableControlLayout) {
                    ivVehicleImage.setTag(currHMI);
                } else if (ivVehicleImage.getTag() != null && (RspaHMI) ivVehicleImage.getTag() != currHMI) {
                    ivVehicleImage.setTag(null);
                }
                if (ivVehicleImage.getTag() == null && !disableControlLayout) {
                    ivVehicleImage.setTag(currHMI);
                    SDKUtils.programmaticallyTouchUpEvent(ivVehicleImage);
                    disableControlLayout = true;
                    setDisableVehicleImage(ivVehicleImage, true);
                }
                break;
            default:
                // Outside the group, a remaining tag is cleared and the normal car image comes
                // back.
                if (ivVehicleImage.getTag() != null) {
                    ivVehicleImage.setTag(null);
                    setDisableVehicleImage(ivVehicleImage, false);
                }
                break;
        }

        switch (currHMI.getStatus()) {
            case FINISH:
            case ERROR:
                enableControl = false;
                sendFinishCommand();
                // For HMI_39_87, the progress overlay appears and goFinish is set, so the reply to
                // the 6 closes the screen.
                if (currHMI == RspaHMI.HMI_39_87) {
                    showProgressDialog(true);
                    goFinish = true;
                }
                break;
            case NON_CONTROL:
            case SYS_ERROR:
                // These statuses stop polling without sending a finish command.
                enableControl = false;
                isRunning = false;
                break;
            default:
                break;
        }

        updateUi();
    }

    /**
     * Picks the SUV or sedan artwork for the disabled or normal look.
     */
    private void setDisableVehicleImage(ImageView view, boolean disabled) {
        if (disabled) {
            view.setImageResource(vehicleInfo.isSuv() ? R.drawable.img_rspa_car_disable_suv : R.drawable.img_rspa_car_disable);
        } else {
            view.setImageResource(vehicleInfo.isSuv() ? R.drawable.img_rspa_car_suv : R.drawable.img_rspa_car);
        }
    }

    /**
     * In the middle of a drive (2 or 3), the request first falls back to 4, and the
     * timeoutErrInFob branch of the status handler sends 6 later. In any other state the finish
     * goes out directly.
     */
    private void onErrorInFob() {
        timeoutErrInFob = true;
        updateRkeButton(false);
        if (currCmd == 2 || currCmd == 3) {
            reqCmd = 4;
        } else {
            sendFinishCommand();
        }
    }

    /**
     * Sets reqCmd to 6 in every case. It posts immediately only when neither the loop nor an RKE
     * command is active; otherwise the next tick or WHAT_RKE_COMMAND_END sends the 6.
     */
    private void sendFinishCommand() {
        Log.d(TAG, "sendFinishCommand()");
        updateRkeButton(false);
        reqCmd = 6;
        if (!ingRkeCmd && !isRunning) {
            BleMessage e = new BleMessage(this, BleMessage.Event.RSPA_COMMAND, reqCmd);
            SDKEventBus.getDefault().post(e);
            currCmd = reqCmd;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // After the screen goes to the background, a later stop reply or timeout no longer closes
        // it.
        goFinish = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // This check must come before reqRspaStop, which clears isRunning. A loop still running at
        // teardown posts one last 6 straight to the event bus.
        if (isRunning) {
            BleMessage e = new BleMessage(this, BleMessage.Event.RSPA_COMMAND, (byte) 6);
            SDKEventBus.getDefault().post(e);
        }

        reqRspaStop();
        getHandler().removeMessages(WHAT_RKE_COMMAND_END);
        getHandler().removeMessages(WHAT_RSPA_CONTROL_TIMEOUT);
        SDKEventBus.getDefault().unregister(this);
        super.onDestroy();
        // Hiding the overlay goes through a 100 ms delayed runnable unless isNoClose is set.
        showProgressDialog(false);
    }

    /**
     * RKE 버튼 활성화
     * 1. 도어락 버튼 활성화
     * 2. 도어 언락 버튼 활성화
     * 3. 트렁크 버튼 활성화
     */
    private void updateRkeButton(boolean enabled) {
        // 도어락 버튼 활성화
        if (!isEmptyTag(btnDoorLockLinearlayout)) {
            btnDoorLockLinearlayout.setEnabled(enabled);
            btnDoorLockLinearlayout.setAlpha(enabled ? 1.0f : 0.2f);
        } else {
            btnDoorLockLinearlayout.setEnabled(false);
            btnDoorLockLinearlayout.setAlpha(0.2f);
        }
        // 도어 언락 버튼 활성화
        if (!isEmptyTag(btnDoorUnlockLinearlayout)) {
            btnDoorUnlockLinearlayout.setEnabled(enabled);
            btnDoorUnlockLinearlayout.setAlpha(enabled ? 1.0f : 0.2f);
        } else {
            btnDoorUnlockLinearlayout.setEnabled(false);
            btnDoorUnlockLinearlayout.setAlpha(0.2f);
        }
        // 트렁크 버튼 활성화
        if (!isEmptyTag(btnTrunkOpenLinearlayout)) {
            btnTrunkOpenLinearlayout.setEnabled(enabled);
            btnTrunkOpenLinearlayout.setAlpha(enabled ? 1.0f : 0.2f);
        } else {
            btnTrunkOpenLinearlayout.setEnabled(false);
            btnTrunkOpenLinearlayout.setAlpha(0.2f);
        }
        // The RKE toggle button follows the same enabled state, and blockBtnRke records the
        // inverse for onClicked and Back.
        blockBtnRke = !enabled;
        setRkeButtonEnable(enabled);
    }

    /**
     * A null view, a null tag or a tag whose text is empty all count as empty, so only the
     * "permited" tag set in onCreate enables a button.
     */
    private boolean isEmptyTag(View view) {
        if (view == null) {
            return true;
        }
        if (view.getTag() == null) {
            return true;
        }
        return TextUtils.isEmpty(view.getTag().toString());
    }

    public void onClicked(View view) {
        // Taps do nothing while the RKE buttons are blocked or the pre-start info layout is
        // visible.
        if (blockBtnRke) {
            return;
        }
        if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
            return;
        }
        SDKUtils.blockDoubleClick(view);
        // The toggle button flips the overlay between visible and gone.
        if (view.equals(btnRkeFromRspa)) {
            boolean visible = layoutRkeFromRspa.getVisibility() == View.VISIBLE;
            if (visible) {
                setRkeLayoutVisibility(View.GONE);
            } else {
                setRkeLayoutVisibility(View.VISIBLE);
            }
            return;
        }

        if (view.equals(layoutRkeFromRspa)) {
            setRkeLayoutVisibility(View.GONE);
        }
    }

    /**
     * Hides the pre-start info layout and leaves it alone if it is already hidden.
     */
    public void hideInformationLayout(View view) {
        if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
            layoutRspaDisable.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the tapped view's id to an RkeCmd. An id outside the three buttons leaves cmd null and
     * changes nothing.
     */
    public void onRkeClicked(View view) {
        SDKUtils.blockDoubleClick(view);
        RkeCmd cmd = null;
        int viewId = view.getId();
        if (viewId == R.id.btn_door_lock_linearlayout) {
            cmd = RkeCmd.DOOR_LOCK;
        } else if (viewId == R.id.btn_door_unlock_linearlayout) {
            cmd = RkeCmd.DOOR_UNLOCK;
        } else if (viewId == R.id.btn_trunk_open_linearlayout) {
            cmd = RkeCmd.TRUNK_OPEN;
        }

        if (cmd != null) {
            ingRkeCmd = true;
            rkeCmd = cmd;
            // Disabling the buttons right after queueing keeps at most one RKE command pending at
            // a time.
            updateRkeButton(false);
        }
    }

    private void sendRkeCmd() {
        BleMessage e = new BleMessage(this, BleMessage.Event.RKE_COMMAND, rkeCmd);
        SDKEventBus.getDefault().post(e);
        // Lock and trunk use the default effect; unlock uses EffectUtil.effect with the arguments
        // 2 and 1.
        if (rkeCmd == RkeCmd.DOOR_LOCK || rkeCmd == RkeCmd.TRUNK_OPEN) {
            EffectUtil.effect(this);
        } else {
            EffectUtil.effect(this, 2, 1);
        }
    }

    @Override
    public void onBackPressed() {
        // RKE 버튼 클릭시 RKE 리스트 화면에서 백버튼 처리
        if (layoutRkeFromRspa.getVisibility() == View.VISIBLE) {
            // While an RKE command blocks the buttons, Back neither closes the overlay nor leaves
            // the screen.
            if (blockBtnRke) {
                return;
            }
            // RKE 리스트 화면을 보이지 않도록 처리
            setRkeLayoutVisibility(View.GONE);
            return;
        }

        // The tag set by setBottomButtonRes decides whether Back asks first or finishes right
        // away.
        String tag = (String) btnRspaFinishTextview.getTag();
        // if the show_popup flag is true, showing the alter popup
        if (!TextUtils.isEmpty(tag) && tag.equals(TAG_SHOW_POPUP)) {
            showFinishPop();
        } else {
            // else finish event for exiting the rspa app
            finish();
        }
    }

    /**
     * One dialog is created and reused. Each later show refreshes its variant from isRspaSysStart.
     */
    private RspaControlExitDialog dialog;
    private void showFinishPop() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (dialog == null) {
            dialog = new RspaControlExitDialog(this, new Runnable() {
                // Finish: the arrival-complete stop (6); its reply or timeout closes the screen.
                @Override
                public void run() {
                    // goFinish and the progress overlay make the reply to the 6, or its timeout,
                    // close the screen.
                    dialog.dismiss();
                    goFinish = true;
                    showProgressDialog(true);
                    sendFinishCommand();
                }
            }, new Runnable() {
                // Remote stop: the forced-end stop (7); after its reply the screen closes.
                @Override
                public void run() {
                    dialog.dismiss();
                    // The next poll tick sends 7. The status handler closes the screen 300 ms
                    // after that reply, and a failure or timeout also ends polling.
                    reqCmd = 7;
                }
            }, isRspaSysStart);
        } else {
            dialog.setRspaControl(isRspaSysStart);
        }

        dialog.show();
    }

    /**
     * 터치 동작에 따라 방향 화살표와 하단/RKE 버튼 상태를 갱신
     * @param action
     */
    private void updateControlLayout(MotionEvent action) {
        // A touch down hides the arrows and disables the finish and RKE buttons; up, cancel and
        // outside re-enable them. Moves return early, so nothing changes during a drag.
        boolean buttonEnabled = false;
        int buttonVisibility = View.INVISIBLE;
        // 터치 중 일때
        switch (action.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
                    layoutRspaDisable.setVisibility(View.GONE);
                }
                // A touch down undoes a disable imposed by setUi, so the user can drag again while
                // the same state persists.
                if (disableControlLayout) {
                    setDisableVehicleImage(ivVehicleImage, false);
                    disableControlLayout = false;
                }
                buttonEnabled = false;
                buttonVisibility = View.GONE;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                buttonEnabled = true;
                buttonVisibility = View.VISIBLE;
                break;
            default:
                return;
        }
        setControlArrow(buttonVisibility);
        enableRspaFinishButton(buttonEnabled);
        setRkeButtonEnable(buttonEnabled);
    }

    /**
     * 전진 후진 방향 컨트롤 버튼(1,2)
     * @param visibility
     */
    private void setControlArrow(int visibility) {
        iconForwardArrow.setVisibility(visibility);
        iconBackwardArrow.setVisibility(visibility);
    }

    /**
     * 하단 종료 버튼 활성화
     * @param buttonEnabled
     */
    private void enableRspaFinishButton(boolean buttonEnabled) {
        setBottomButtonEnable(buttonEnabled);
    }

    public boolean onVehicleTouch(View view, MotionEvent event) {
        // Raw screen Y is used, so the offset stays valid as the image moves inside its parent.
        final int Y = (int) event.getRawY();
        Log.d(TAG, "******** getAction() : " + event.getAction());
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 터치 시작 위치 기록
                if (!isTouch) {
                    isTouch = true;
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Example: with the image top at 200 and the finger at raw 900, _yDelta is
                    // 700, and moving to 850 puts the image top at 150.
                    _yDelta = Y - layoutParams1.topMargin;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                // Release ends the drag, restores control, unlocks the direction and snaps the
                // image back to rest, and the request returns to 4.
                isTouch = false;
                enableControl = true;
                controlArrow = ControlArrow.NONE;
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                layoutParams2.topMargin = topMargin;
                view.setLayoutParams(layoutParams2);

                int temp = 4;
                if (temp != reqCmd) {
                    reqCmd = (byte) temp;
                    // The control background changes only while polling runs; the new code is
                    // picked up on the next tick either way.
                    if (isRunning) {
                        updateCarUi();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored while setUi holds dragging disabled, but updateControlLayout
                // below still runs.
                if (!disableControlLayout) {
                    if (isTouch) {
                        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) view.getLayoutParams();
                        int y = Y - _yDelta;
                        // The direction lock keeps the image on the chosen side of rest. Example:
                        // once forward, y stays at or below topMargin (200), so the image cannot
                        // reach the bottom end before release.
                        if (controlArrow == ControlArrow.FORWARD) {
                            y = topMargin >= y ? y : topMargin;
                        } else if (controlArrow == ControlArrow.BACKWARD) {
                            y = topMargin <= y ? y : topMargin;
                        }

                        int temp = 4;
                        // The top end (y <= 0) asks for 2 and the bottom end asks for 3, but only
                        // while enableControl holds. Example: with a 600 px control and a 200 px
                        // image, the bottom end starts at y = 400.
                        if (y <= 0) {
                            y = 0;
                            temp = enableControl ? 2 : 4;
                        } else if (heightVehicleLayout - layoutParams3.height <= y) {
                            y = heightVehicleLayout - layoutParams3.height;
                            temp = enableControl ? 3 : 4;
                        }

                        if (temp != reqCmd) {
                            Log.d(TAG, "*************************  temp[" + temp + "]   currCmd[" + currCmd + "]");
                            // A jump between two non-hold codes is refused and control is disabled
                            // until release. Example: after a forward drive, if the finger
                            // releases and re-drags to the bottom before the next tick sends 4,
                            // currCmd is still 2, so the 3 is rejected.
                            if (checkCmdPause((byte) temp) && temp != currCmd) {
                                enableControl = false;
                                updateControlLayout(event);
                                layoutForwardBackwardControl.invalidate();
                                return true;
                            }
                            reqCmd = (byte) temp;
                            if (reqCmd == 2) {
                                controlArrow = ControlArrow.FORWARD;
                            } else if (reqCmd == 3) {
                                controlArrow = ControlArrow.BACKWARD;
                            }
                            if (isRunning) {
                                updateCarUi();
                            }
                        }
                        // The clamped position is applied even when the request did not change.
                        layoutParams3.topMargin = y;
                        layoutParams3.rightMargin = 0;
                        layoutParams3.bottomMargin = 0;
                        view.setLayoutParams(layoutParams3);
                    }
                }
                break;
            }
        }

        // Every event that reaches this point refreshes the arrows and the bottom and RKE buttons
        // for its action.
        updateControlLayout(event);
        layoutForwardBackwardControl.invalidate();
        return true;
    }

    /**
     * True only when neither the new code nor the last one sent is the hold code 4.
     */
    private boolean checkCmdPause(byte tempCmd) {
        return tempCmd != 4 && currCmd != 4;
    }

    /**
     * 전진/후진 요청 여부에 따라 컨트롤 배경을 갱신하는 함수
     */
    private void updateCarUi() {
        Log.d(TAG, "updateCarUi() cmd : " + reqCmd + " currHMI : " + currHMI);
        if (reqCmd == 2 || reqCmd == 3) {
            layoutForwardBackwardControl.setBackgroundResource(R.drawable.img_rspa_active_round);
        } else {
            layoutForwardBackwardControl.setBackgroundResource(R.drawable.img_rspa_round);
        }
    }

    /**
     * 상태 아이콘 애니메이션 업데이트 함수
     * @param imageResId
     */
    private void updateAnimRspaStatus(int imageResId) {
        if (animationDrawable != null) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            animationDrawable = null;
        }

        ivRspaStatusIcon.setBackgroundResource(imageResId);
        animationDrawable = (AnimationDrawable) ivRspaStatusIcon.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * 자차 오류 메시지 출력
     * @param msgRsrcResId
     * @param stop
     */
    private void setSystemOffUi(String msgRsrcResId, boolean stop) {
        setSystemOffUi(null, msgRsrcResId, stop);
    }

    /**
     * 자차 오류 메시지 출력
     * @param title Title message
     * @param msgRsrcResId Error message
     * @param stop stop the RSPA feature
     */
    private void setSystemOffUi(String title, String msgRsrcResId, boolean stop) {
        if (stop) {
            isRunning = false;
        }

        enableControl = false;
        getHandler().removeMessages(WHAT_RSPA_CONTROL_TIMEOUT);

        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        tvRspaStatusText.setText(TextUtils.isEmpty(title) ? getString(R.string.rspa_system_error_title) : title);
        updateAnimRspaStatus(R.drawable.ic_rspa_error);
        // The icon is tagged with ERROR's icon id, so a later ERROR state in updateUi does not
        // restart the same animation.
        ivRspaStatusIcon.setTag(RspaStatus.ERROR.getIconId());

        layoutRspaPauseStatus.setVisibility(View.GONE);

        // An empty message hides the error notice rather than showing an empty box.
        if(TextUtils.isEmpty(msgRsrcResId)){
            layoutRspaErrorNoti.setVisibility(View.GONE);
        }
        else{
            layoutRspaErrorNoti.setVisibility(View.VISIBLE);
            tvRspaErrorNoti.setText(msgRsrcResId);
        }

        layoutForwardBackwardControl.setVisibility(View.GONE);
        ivVehicleImage.setEnabled(false);
        layoutForwardNoti.setVisibility(View.GONE);
        layoutBackwardNoti.setVisibility(View.GONE);

        // A null tag turns the bottom button into a direct finish instead of the exit dialog.
        setBottomButtonRes(null, R.string.button_caption_rspa_go_home);
        if (!btnRspaFinishTextview.isOkBtnEnabled()) {
            setBottomButtonEnable(true);
        }

        setRkeButtonEnable(false);
        setRkeLayoutVisibility(View.GONE);

        if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
            layoutRspaDisable.setVisibility(View.GONE);
        }
    }

    /**
     * Draws currHMI's status. A title id of 0 or less clears the text; the icon, pause, error and
     * direction notices, and the bottom controls follow the status.
     */
    private void updateUi() {
        Log.d(TAG, "updateUi() currHMI : " + currHMI);

        RspaStatus status = currHMI.getStatus();

        // 메인 메세지 처리 로직
        int rspaTextResId = currHMI.getTitleResourceId();
        if (rspaTextResId > 0) {
            tvRspaStatusText.setText(rspaTextResId);
        } else {
            tvRspaStatusText.setText(null);
        }
        // The tag caches the current icon id, so the animation restarts only when the id changes.
        // An id x resolves by name to the drawable ic_rspa_x.
        String iconId = (String) ivRspaStatusIcon.getTag();
        if (iconId == null || !iconId.equalsIgnoreCase(status.getIconId())) {
            Log.d(TAG, "RSPA status icon changed!!!!!!!!!");
            if (!TextUtils.isEmpty(status.getIconId())) {
                updateAnimRspaStatus(getImageResource("ic_rspa_" + status.getIconId()));
            }
        }
        ivRspaStatusIcon.setTag(status.getIconId());

        // 일시정지 메세지 로직
        if (status == RspaStatus.PAUSE) {
            if (layoutRspaPauseStatus.getVisibility() != View.VISIBLE) {
                layoutRspaPauseStatus.setVisibility(View.VISIBLE);
            }
            tvRspaPauseStatus.setText(currHMI.getMsg());
        } else {
            layoutRspaPauseStatus.setVisibility(View.GONE);
        }

        // 오류 메세지 로직
        if (status == RspaStatus.ERROR || status == RspaStatus.NON_CONTROL || status == RspaStatus.SYS_ERROR) {
            // getMsg supplies a string resource id, and a resource whose text is empty hides the
            // notice.
            if (TextUtils.isEmpty(getString(currHMI.getMsg()))) {
                layoutRspaErrorNoti.setVisibility(View.GONE);
            }
            else{
                layoutRspaErrorNoti.setVisibility(View.VISIBLE);
                tvRspaErrorNoti.setText(currHMI.getMsg());
            }
        }

        // A FINISH state reuses the error notice for its message when that message is not empty.
        if (status == RspaStatus.FINISH && !TextUtils.isEmpty(getString(currHMI.getMsg()))) {
            layoutRspaErrorNoti.setVisibility(View.VISIBLE);
            tvRspaErrorNoti.setText(currHMI.getMsg());
        }

        // 전진/후진 로직
        if (status == RspaStatus.CONTROL) {
            // The vehicle's own direction states HMI_FF_0D and HMI_FF_0E take priority; otherwise
            // the last code sent (2 or 3) picks the arrow.
            ControlArrow arrow = ControlArrow.NONE;
            if (currHMI == RspaHMI.HMI_FF_0D) {
                arrow = ControlArrow.FORWARD;
            } else if (currHMI == RspaHMI.HMI_FF_0E) {
                arrow = ControlArrow.BACKWARD;
            }
            else if(currCmd == 2){
                arrow = ControlArrow.FORWARD;
            }
            else if(currCmd == 3){
                arrow = ControlArrow.BACKWARD;
            }

            switch (arrow) {
                case NONE:
                    if (layoutForwardNoti.getVisibility() == View.VISIBLE) {
                        layoutForwardNoti.setVisibility(View.GONE);
                    }
                    if (layoutBackwardNoti.getVisibility() == View.VISIBLE) {
                        layoutBackwardNoti.setVisibility(View.GONE);
                    }
                    break;
                case FORWARD:
                    if (layoutForwardNoti.getVisibility() != View.VISIBLE) {
                        Log.d(TAG, "전진!!!!!!!!!");
                        layoutForwardNoti.setVisibility(View.VISIBLE);
                    }
                    if (layoutBackwardNoti.getVisibility() == View.VISIBLE) {
                        layoutBackwardNoti.setVisibility(View.GONE);
                    }
                    break;
                case BACKWARD:
                    if (layoutBackwardNoti.getVisibility() != View.VISIBLE) {
                        Log.d(TAG, "후진!!!!!!!!!");
                        layoutBackwardNoti.setVisibility(View.VISIBLE);
                    }
                    if (layoutForwardNoti.getVisibility() == View.VISIBLE) {
                        layoutForwardNoti.setVisibility(View.GONE);
                    }
                    break;
            }
        } else {
            if (layoutForwardNoti.getVisibility() == View.VISIBLE) {
                layoutForwardNoti.setVisibility(View.GONE);
            }

            if (layoutBackwardNoti.getVisibility() == View.VISIBLE) {
                layoutBackwardNoti.setVisibility(View.GONE);
            }
        }

        // 기능 오류 또는 비정상 상태 또는 자차시스템오프 상태 처리 로직
        switch (status) {
            // Terminal statuses cancel the control timeout, hide the drag control and RKE overlay,
            // close the dialog and change the bottom button to a direct finish.
            case FINISH:
            case ERROR:
            case NON_CONTROL:
            case SYS_ERROR:
                getHandler().removeMessages(WHAT_RSPA_CONTROL_TIMEOUT);
                layoutForwardBackwardControl.setVisibility(View.GONE);
                ivVehicleImage.setEnabled(false);
                layoutForwardNoti.setVisibility(View.GONE);
                layoutBackwardNoti.setVisibility(View.GONE);

                setBottomButtonRes(null, R.string.button_caption_rspa_go_home);
                if (!btnRspaFinishTextview.isOkBtnEnabled()) {
                    setBottomButtonEnable(true);
                }

                setRkeButtonEnable(false);
                setRkeLayoutVisibility(View.GONE);

                if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
                    layoutRspaDisable.setVisibility(View.GONE);
                }
                if(dialog != null && dialog.isShowing()){
                    dialog.dismiss();
                }
                break;
            // PAUSE has no break, so after hiding the info layout it also runs setUIExitControl.
            case PAUSE:
                if (layoutRspaDisable.getVisibility() == View.VISIBLE) {
                    layoutRspaDisable.setVisibility(View.GONE);
                }
            default:
                setUIExitControl();
                break;
        }
    }

    /**
     * Reset the default UI for exiting RSPA
     */
    private void setUIExitControl() {
        // Restores the drag control, hides the error notice and switches the bottom button to ask
        // through the exit dialog.
        layoutForwardBackwardControl.setVisibility(View.VISIBLE);
        ivVehicleImage.setEnabled(true);
        layoutRspaErrorNoti.setVisibility(View.GONE);

        setBottomButtonRes(TAG_SHOW_POPUP, R.string.button_caption_rspa_end);
    }

    private int getImageResource(String name) {
        // Looks up a drawable by name in this package. getIdentifier returns 0 when no drawable
        // has that name.
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    /**
     * 하단 버튼 활성화 설정
     * @param enable
     */
    private void setBottomButtonEnable(boolean enable) {
        Log.d(TAG,"setBottomButtonEnable: " + enable);
        btnRspaFinishTextview.setOkBtnEnable(enable);
    }

    /**
     * The tag sets the bottom button's mode: TAG_SHOW_POPUP opens the dialog, and null finishes.
     */
    private void setBottomButtonRes(String tag, int textResId) {
        btnRspaFinishTextview.setOkBtnText(textResId);
        btnRspaFinishTextview.setTag(tag);
    }

    private void setRkeLayoutVisibility(int visibility) {
        // Showing the overlay switches the toggle to its back icon. Hiding it recomputes the icon
        // from the stored enabled state.
        layoutRkeFromRspa.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            btnRkeFromRspa.setBackgroundResource(R.drawable.btn_rke_from_rspa_back);
        } else {
            updateRkeButtonUi();
        }
    }

    private void setRkeButtonEnable(boolean isEnabled) {
        btnRkeFromRspa.setEnabled(isEnabled);
        // The enabled state is also stored as a Boolean tag, which updateRkeButtonUi reads back.
        btnRkeFromRspa.setTag(isEnabled);
        updateRkeButtonUi();
    }

    private void updateRkeButtonUi() {
        boolean isEnabled = true;
        // An untagged toggle counts as enabled. Overlay visibility and the enabled state together
        // select one of four backgrounds.
        if (btnRkeFromRspa.getTag() != null) {
            isEnabled = ((boolean) btnRkeFromRspa.getTag());
        }
        if (layoutRkeFromRspa.getVisibility() == View.VISIBLE) {
            btnRkeFromRspa.setBackgroundResource(isEnabled ? R.drawable.btn_rke_from_rspa_back : R.drawable.btn_back_from_rspa_disable);
        } else {
            btnRkeFromRspa.setBackgroundResource(isEnabled ? R.drawable.btn_rke_from_rspa : R.drawable.btn_rke_from_rspa_disable);
        }
    }

    public final void showProgressDialog(boolean show) {
        // Reuses the last isNoClose, so a hide after showProgressDialog(false, true) keeps the
        // overlay up.
        showProgressDialog(show, isNoClose);
    }

    public final void showProgressDialog(final boolean show, final boolean isNoClose) {
        // A hide is delayed 100 ms, and a show arriving in the meantime cancels it. With
        // isNoClose, a hide request just cancels any pending hide.
        this.isNoClose = isNoClose;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!show){
                    if(!isNoClose){
                        progressDialogHideHandler.postDelayed(progressDialogHideRunnable,100);
                    }
                    else{
                        progressDialogHideHandler.removeCallbacks(progressDialogHideRunnable);
                    }
                }
                else{
                    progressDialogHideHandler.removeCallbacks(progressDialogHideRunnable);
                    showHideProgressLayout(show, R.id.progressLayout);
                }
            }
        });
    }

    /**
     * Created during activity construction with that thread's looper. The delayed hide runs
     * through it.
     */
    private Handler progressDialogHideHandler = new Handler();
    private Runnable progressDialogHideRunnable = new Runnable() {
        @Override
        public void run() {
            showHideProgressLayout(false, R.id.progressLayout);
        }
    };

    public View showHideProgressLayout(boolean show, int layoutId){
        // The layout must contain an ImageView imgLoading whose drawable is an AnimationDrawable.
        // If the lookup or cast throws, the visibility is left unchanged; the method returns the
        // view, or null when layoutId is not found.
        View view = findViewById(layoutId);
        if(view != null){
            try{
                ImageView imageView = ((ImageView)view.findViewById(R.id.imgLoading));
                AnimationDrawable frameAnimation = (AnimationDrawable) imageView.getDrawable();
                if(show){
                    if(!frameAnimation.isRunning()){
                        frameAnimation.start();
                    }
                }
                else{
                    frameAnimation.stop();
                }
                view.setVisibility(show ? View.VISIBLE : View.GONE);
            } catch (Exception e){}
        }
        return view;
    }

    /**
     * Names the direction lock used during dragging and the forward or backward notice that
     * updateUi shows.
     */
    enum ControlArrow {
        NONE,
        FORWARD,
        BACKWARD
    }
}
