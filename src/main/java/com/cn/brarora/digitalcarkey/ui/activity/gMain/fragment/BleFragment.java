/*
 * Drives the BLE key page: it shows the Bluetooth and vehicle connection status, offers connect,
 * disconnect and retry actions, and shows remote buttons for start, stop, lock, unlock, panic and
 * trunk. init wires the views and marks each button as permitted according to the vehicle's
 * permissions. On every resume a BleProcess is created whose callback feeds status changes into
 * setBleIndicator and toggles the buttons. A button is usable only when a session is connected and
 * it carries the permitted tag. Taps are forwarded to GMainActivity.setRkeCommand. isDisconnect
 * and isActiveHoldButton are shared flags that change how later status updates and enable requests
 * are handled.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.cn.brarora.digitalcarkey.MyApplication;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainBleBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.BleScannerService;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.process.BleProcess;
import com.teldezo.digitalkeysdk.storage.DigitalKeyPermission;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.ui.RkeButtonView;
import com.teldezo.digitalkeysdk.utils.BluetoothUtils;

public class BleFragment extends SuperFragment {

    private static final String TAG = BleFragment.class.getSimpleName();
    /**
     * This tag value marks a button as allowed; setEnableRkeButton enables a button only if its
     * tag equals this value.
     */
    private static final String TAG_PERMITED = "permited";
    private static final int RKE_HOLD_TIMEOUT  = 1000 * 9;
    /**
     * 3000 ms (1000 * 3), the delay after a hold push before checkRkeHoldFeedback's pending
     * handler message fires.
     */
    private static final int RKE_HOLD_NO_FEEDBACK_TIMEOUT  = 1000 * 3;

    private BleProcess bleProcess;
    private FragmentMainBleBinding sL;

    private boolean reqFinishRkeHold = false;

    /**
     * Stays true while that delayed message is pending, so repeated pushes schedule it only once.
     */
    private boolean isCheckFeedback = false;
    private boolean isButtonPress = false;

    /**
     * Gate for updateEnableRkeButton: while false, that method returns without touching any
     * button. enableRkeHoldButton sets it back to true.
     */
    private boolean isActiveHoldButton = true;
    private boolean isNoFeedback = false;
    /**
     * Holds the pending hide task for the hold notice, so a newer notice can cancel the older
     * timer.
     */
    private Runnable runnable = null;

    private byte subFunctionCmd;//입력받은 subFunctionCmd를 저장하는 용도
    private byte currSubFuncCmd;//현재작업중인 subFunctionCmd를 저장하는 용도
    private boolean rkeLock = false;

    @Override
    public void setMenuInfo(CustomViewPager parentPaging, VehicleInfo vehicleInfo) {
        setMenuInfo(parentPaging, vehicleInfo, R.layout.fragment_main_ble, R.string.button_caption_ble);
        // Sets the inherited useBLE field to mark this page as BLE-driven.
        useBLE = true;
    }

    @Override
    public void init() {
        // sL is assigned before the early return, so it stays set even if the rest of setup is
        // skipped.
        sL = (FragmentMainBleBinding) binding;
        if(getActivity() == null || getVehicleInfo() == null) {
            return;
        }

        // A trunk hold type of "2" turns the trunk button into a press-and-hold control. Any other
        // value, including null, gives a plain tap button, because equalsIgnoreCase(null) returns
        // false.
        boolean isRkeHold = "2".equalsIgnoreCase(getVehicleInfo().getTrunkHoldType());
        // Vehicles with a trunk get an icon (tailgate for SUVs) and a caption that matches the
        // hold mode. Without a trunk, the button is disabled, faded to 0.2 and removed from the
        // layout.
        if(!getVehicleInfo().isNoTrunk()) {
            int trunkIcon = getVehicleInfo().isSuv() ? R.drawable.g_rke_tailgate : R.drawable.g_rke_trunk;
            int trunkNameId = isRkeHold ? R.string.button_caption_tailgate_hold : R.string.button_caption_trunk_open;
            sL.llTrunkEnable.setRkeIconImage(trunkIcon);
            sL.llTrunkEnable.setRkeText(trunkNameId);
            sL.llTrunkEnable.setEnabled(true);
            sL.llTrunkEnable.setAlpha(1.0f);
            sL.llTrunkEnable.setVisibility(View.VISIBLE);
        } else {
            sL.llTrunkEnable.setEnabled(false);
            sL.llTrunkEnable.setAlpha(0.2f);
            sL.llTrunkEnable.setVisibility(View.GONE);
        }

        // The bottom RKE row follows the same no-trunk rule, and the remote control area is shown
        // only when isAT() is true.
        sL.llBottomRkeBtns.setVisibility(getVehicleInfo().isNoTrunk()?View.GONE:View.VISIBLE);
        sL.rlRemoteControl.setVisibility(getVehicleInfo().isAT()?View.VISIBLE:View.GONE);

        // The status button's tag holds the last BleConnectStatus set by setBleIndicator, so the
        // click acts on the status currently on screen.
        sL.btnBleStatus.setOkOnClickListener( () -> {
            onBleConnectionButtonClick( (BleConnectStatus) sL.btnBleStatus.getTag());
        });

        ViewPressEffectHelper.attach(sL.btnBleDisconnect);
        // Both disconnect controls call btnClick with btnBleDisconnect, because btnClick only acts
        // when the view equals that button.
        sL.btnBleDisconnect.setOnClickListener( view -> btnClick(view));
        sL.btnBleDisconnect2.setOnClickListener( () -> btnClick(sL.btnBleDisconnect));


        // Every button starts with an empty tag so that only the permission loop below can mark it
        // permitted.
        sL.llStartEnable.setTag("");
        sL.llStopEnable.setTag("");
        sL.llLockEnable.setTag("");
        sL.llUnlockEnable.setTag("");
        sL.llPanicEnable.setTag("");
        sL.llPanicDisable.setTag("");
        sL.llTrunkEnable.setTag("");

        sL.llRkeHoldNoti.setVisibility(View.GONE);

        // Most permissions unlock a pair of buttons (start/stop, lock/unlock, panic on/off), while
        // RKE_TRUNK unlocks only the trunk button. Permissions without a case leave the tags
        // empty.
        if(getVehicleInfo().getPermissions() != null) {
            for(DigitalKeyPermission permission : getVehicleInfo().getPermissions()) {
                switch (permission) {
                    case REMOTE_START:
                        sL.llStartEnable.setTag(TAG_PERMITED);
                        sL.llStopEnable.setTag(TAG_PERMITED);
                        break;
                    case RKE_DOOR:
                        sL.llLockEnable.setTag(TAG_PERMITED);
                        sL.llUnlockEnable.setTag(TAG_PERMITED);
                        break;
                    case RKE_PANIC:
                        sL.llPanicEnable.setTag(TAG_PERMITED);
                        sL.llPanicDisable.setTag(TAG_PERMITED);
                        break;
                    case RKE_TRUNK:
                        sL.llTrunkEnable.setTag(TAG_PERMITED);
                        break;
                }
            }
        }

        // Buttons start disabled; checkBleConnection below enables them again if a session already
        // exists.
        updateEnableRkeButton(false);
        // The trunk button is left out of this loop because its listener depends on the hold mode
        // chosen below.
        for(RkeButtonView rkeButtonView : new RkeButtonView[] {
                sL.llStartEnable,
                sL.llStopEnable,
                sL.llLockEnable,
                sL.llUnlockEnable,
                sL.llPanicEnable,
                sL.llPanicDisable,
        } ) {
            setRkeButtonListener(rkeButtonView);
        }

        if(isRkeHold) {
            // Hold mode needs a handler for its delayed notices, so one is created only when the
            // inherited handler is absent.
            if(getBleHandler() == null) {
                bleHandler = new Handler();
            }

            // In hold mode the trunk button gets a hold action with lifecycle callbacks instead of
            // the tap callback the other buttons use.
            sL.llTrunkEnable.enablePTRAction(new RkeButtonView.PtrHoldCallback() {
                @Override
                public void onStart() {
                    // While a hold is in progress, tab paging is switched off so a swipe cannot
                    // leave the page mid-press, and onComplete turns it back on. The paging checks
                    // avoid repeating a change that is already in effect.
                    if(((GMainActivity)getActivity()).getPagingEnabled()) {
                        ((GMainActivity) getActivity()).setEnableTabs(false);
                    }
                }

                @Override
                public void onComplete() {
                    if(!((GMainActivity)getActivity()).getPagingEnabled()) {
                        ((GMainActivity) getActivity()).setEnableTabs(true);
                    }
                }

                // A short push shows a clickable overlay hint. No feedback, timeout and failure
                // instead show a plain message with showNoti false.
                @Override
                public void onShortPush() {
                    showRkeHoldNoti(getString(R.string.info_rke_hold_message), true);
                }

                @Override
                public void onNoFeedBack() {
                    showRkeHoldNoti(getString(R.string.info_rke_hold_fail), false);
                }

                @Override
                public void onTimeOut() {
                    showRkeHoldNoti(getString(R.string.info_rke_hold_timeout), false);
                }

                @Override
                public void onFail() {
                    showRkeHoldNoti(getString(R.string.info_rke_hold_fail), false);
                }
            });
        } else {
            setRkeButtonListener(sL.llTrunkEnable);
        }

        // Brings the indicator and buttons in line with the current Bluetooth and service state
        // before the trunk button is initialised.
        checkBleConnection();
        sL.llTrunkEnable.initTrunkBtn();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh BleProcess is created on each resume and finished on pause, so its status
        // callbacks reach this page only while it is resumed.
        bleProcess = new BleProcess(getActivity(), bleProcessCallback);
        bleProcess.processStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the fragment is destroyed without ever having resumed, leaving
        // bleProcess null.
        if(bleProcess != null) {
            bleProcess.processFinish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        bleProcess.processFinish();
    }

    private void setRkeButtonListener(RkeButtonView rkeButton) {
        rkeButton.setRkeButtonCallback(new RkeButtonView.RkeButtonCallback() {
            @Override
            public boolean onClickRkeButton(RkeCmd rkeCmd, Drawable rkeIcon, String rkeText) {
                GMainActivity activity = (GMainActivity)getActivity();
                if(rkeCmd != null) {
                    // When the activity reports a remote-start notice for this command, a toast is
                    // shown and the buttons are refreshed instead of sending.
                    if(activity.isNotiRemoteStart(rkeCmd)) {//시동 설정을 했으면 return
                        Toast.showToastLong(activity, R.string.toast_start_on_lock);
                        updateEnableRkeButton(true);
                        return false;
                    }
                    // The running banner shows the command's icon and text, then fades back to
                    // alpha 0 after 1500 ms.
                    sL.ivRkeCmd1.setImageDrawable(rkeIcon);
                    sL.tvRkeCmd2.setText(rkeText);
                    sL.llRkeRunning.setAlpha(1);

                    new Handler().postDelayed(()->{
                        sL.llRkeRunning.setAlpha(0);
                    }, 1500);

                    // Lock, panic, remote start and trunk open get the default effect; every other
                    // command gets the effect with arguments 2 and 2.
                    if(rkeCmd == RkeCmd.DOOR_LOCK || rkeCmd == RkeCmd.PANIC || rkeCmd == RkeCmd.REMOTE_START || rkeCmd == RkeCmd.TRUNK_OPEN) {
                        MyApplication.effect(getActivity());
                    } else {
                        MyApplication.effect(getActivity(), 2, 2);
                    }

                    // The command itself is sent by GMainActivity, not by this fragment.
                    activity.setRkeCommand(rkeCmd);
                }
                return true;
            }
        });
    }

    /**
     * With showNoti true, the notice is drawn as a clickable, focusable overlay over a transparent
     * backing. With false, the backing is painted black and the notice is not clickable. In both
     * cases the notice hides itself 2500 ms later.
     */
    private void showRkeHoldNoti(String msg, boolean showNoti) {
        sL.tvRkeHoldMsg.setText(msg);
        if(showNoti) {
            sL.llRkeHoldNotiBackground.setBackgroundColor(Color.TRANSPARENT);
            sL.llRkeHoldNoti.setBackgroundColor(Color.parseColor("#d9131313"));
            sL.llRkeHoldNoti.setFocusable(true);
            sL.llRkeHoldNoti.setClickable(true);
        } else {
            sL.llRkeHoldNotiBackground.setBackgroundColor(getActivity().getColor(R.color.genesis_black));
            sL.llRkeHoldNoti.setBackgroundColor(Color.TRANSPARENT);
            sL.llRkeHoldNoti.setFocusable(false);
            sL.llRkeHoldNoti.setClickable(false);
        }
        sL.llRkeHoldNoti.setVisibility(View.VISIBLE);

        // Any older pending hide is cancelled first, so a new message gets its full 2500 ms
        // instead of vanishing on the previous timer.
        if(runnable != null) {
            getBleHandler().removeCallbacks(runnable);
            runnable = null;
        }
        runnable = () -> {
            sL.llRkeHoldNoti.setVisibility(View.GONE);
        };
        getBleHandler().postDelayed(runnable, 2500);

    }


    /**
     * Connects BleProcess to the UI. Status changes go through setBleIndicator, while enable and
     * disable calls go straight to setEnableRkeButton, bypassing the session and
     * isActiveHoldButton checks.
     */
    public BleProcess.bleProcessCallback bleProcessCallback = new BleProcess.bleProcessCallback() {
        @Override
        public void changeBleConnectSatus(BleConnectStatus status) {
            setBleIndicator(status);
        }

        @Override
        public void bleScanFail() {
            ((GMainActivity)getActivity()).showScanFailPop();
        }

        @Override
        public void enableRkeButton() {
            setEnableRkeButton(true);
        }

        @Override
        public void disableRkeButton() {
            setEnableRkeButton(false);
        }

        @Override
        public void updateVehicleInfo() {
            VehicleInfo sharedVehicleInfo = getVehicleInfo();
            VehicleInfo remoteVehicleInfo = VehicleController.getInstance().getVehicleInfo(sharedVehicleInfo.uid);

            // The vehicle info is replaced with the controller's copy only when the uids match, so
            // the page keeps its own vehicle otherwise.
            if (sharedVehicleInfo.getUid().equalsIgnoreCase(remoteVehicleInfo.getUid())) {
                setVehicleInfo(remoteVehicleInfo);
            }
        }

        @Override
        public void anotherUserControl() {
            MyUtils.oneButtonDialog(getActivity(), getString(R.string.alert_no_control_another_used),()-> {

            });
        }
    };

    /**
     * Works out a status from current state without waiting for callbacks. Bluetooth off comes
     * first, then a running connection service (session or not), then a running scanner, and
     * finally the stored service status chooses between CONNECT_OFF and CONNECT_FAIL. Example:
     * Bluetooth on, connection service running and isConnected false gives BLE_CONNECTED with the
     * buttons disabled.
     */
    private void checkBleConnection() {
        if(getActivity() == null || getContext() == null) {
            return;
        }

        if(!BluetoothUtils.bluetoothEnabled(getActivity())) {
            setBleIndicator(BleConnectStatus.BT_OFF);
        } else if(MyUtils.isServiceRunning(getActivity(), BleConnectionService.class)) {
            if(BleConnectionService.isConnected) {
                setBleIndicator(BleConnectStatus.SESSION_CONNECTED);
                updateEnableRkeButton(true);
            } else {
                setBleIndicator(BleConnectStatus.BLE_CONNECTED);
                updateEnableRkeButton(false);
            }
        } else {
            updateEnableRkeButton(false);
            if(MyUtils.isServiceRunning(getActivity(), BleScannerService.class)) {
                setBleIndicator(BleConnectStatus.BLE_SCANNING);
            } else if(BleConnectionService.bleConnectStatus == BleConnectStatus.CONNECT_OFF) {
                setBleIndicator(BleConnectStatus.CONNECT_OFF);
            } else {
                setBleIndicator(BleConnectStatus.CONNECT_FAIL);
            }

        }
    }

    private void btnClick(View view) {
        if(getContext() == null) {
            return;
        }
        // Blocks rapid repeat taps on the view before any action is taken.
        BaseActivity.blockDoubleClick(view);
        if(view.equals(sL.btnBleDisconnect)) {
            // Before disconnecting, the static service fields are set: status CONNECT_OFF,
            // dontTryScan true and rescan count 0. isDisconnect tells setBleIndicator that the
            // next CONNECT_OFF was requested by the user, so it offers a retry button instead of
            // reconnecting.
            BleConnectionService.bleConnectStatus = BleConnectStatus.CONNECT_OFF;
            BleConnectionService.dontTryScan = true;
            isDisconnect = true;
            BleConnectionService.cntRescan = 0;
            BleController.bleDisconnect(getContext());
        }
    }

    /**
     * checkSession is only a request and is forced to false unless a session is connected.
     * Example: calling with true while only BLE is connected ends in setEnableRkeButton(false).
     */
    private void updateEnableRkeButton(boolean checkSession) {
        Log.d(TAG, "updateEnableRkeButton isActiveHoldButton : " + isActiveHoldButton);
        if(!isActiveHoldButton) {
            return;
        }
        if(!BleController.isSessionConnected(getActivity())) {
            checkSession = false;
        }

        setEnableRkeButton(checkSession);
        if(checkSession) {
            isActiveHoldButton = checkSession;
        }
        if(checkSession) {//활성화했을 경우에 로딩창1 투명도 0으로 변경
            sL.llRkeRunning.setAlpha(0);
        }
    }

    /**
     * A button is enabled and fully opaque only if enable is true and its tag is TAG_PERMITED;
     * otherwise it is disabled at 0.2 alpha. The two panic buttons are also hidden when not
     * permitted, whatever enable is. Example: enable true with only RKE_DOOR granted lights lock
     * and unlock and hides both panic buttons.
     */
    private void setEnableRkeButton(boolean enable) {
        LinearLayout[][] llSetDisable = new LinearLayout[][]{
                {sL.llStartEnable},
                {sL.llStopEnable},
                {sL.llLockEnable},
                {sL.llUnlockEnable},
                {sL.llPanicEnable},
                {sL.llPanicDisable},
                {sL.llTrunkEnable},
        };

        for(LinearLayout[] ll : llSetDisable) {
            String tagStr = (String) ll[0].getTag();
            ll[0].setAlpha(enable && TAG_PERMITED.equals(tagStr) ? 1.0f : 0.2f);
            ll[0].setEnabled(enable && TAG_PERMITED.equals(tagStr));
            if(ll[0].getId() == sL.llPanicEnable.getId() || ll[0].getId() == sL.llPanicDisable.getId()) {
                ll[0].setVisibility(TAG_PERMITED.equals(tagStr) ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Resets the rescan count, then maps the shown status to an action. BT_OFF, NO_VEHICLE and
     * CONNECT_FAIL go through the Bluetooth check, CONNECT_OFF and BLE_CONNECTED connect, and
     * SESSION_CONNECTED disconnects. Any other status does nothing.
     */
    private void onBleConnectionButtonClick(BleConnectStatus status) {
        if(getActivity() == null || getContext() == null) {
            return;
        }
        BleConnectionService.cntRescan = 0;
        switch(status) {
            case BT_OFF:
                MyUtils.checkBluetoothEnabled(getActivity());
                break;
            case NO_VEHICLE:
                MyUtils.checkBluetoothEnabled(getActivity());
                break;
            case CONNECT_FAIL:
                MyUtils.checkBluetoothEnabled(getActivity());
                break;
            case CONNECT_OFF:
                BleController.bleConnect(getContext());
                break;
            case BLE_CONNECTED:
                BleController.bleConnect(getContext());
                break;
            case SESSION_CONNECTED:
                BleController.bleDisconnect(getContext());
                break;
        }
    }

    /**
     * Set by a user disconnect in btnClick and cleared by the next CONNECT_OFF indication.
     */
    public boolean isDisconnect = false;
    @Override
    public void setBleIndicator(BleConnectStatus bleConnectStatus) {
        super.setBleIndicator(bleConnectStatus);
        // Stored so the status button's click handler can read back which status is shown.
        sL.btnBleStatus.setTag(bleConnectStatus);

        // A buttonTextId of 0 means the status button is hidden. statusInfo stays empty for
        // SESSION_CONNECTED and for states without a case.
        boolean isConnected = false;
        String statusInfo = "";
        int buttonTextId = R.string.button_caption_retry;
        sL.ivBtEnable.setVisibility(View.GONE);
        switch(bleConnectStatus) {
            case BT_OFF:
                sL.ivBtEnable.setVisibility(View.VISIBLE);
                buttonTextId = R.string.button_caption_enable_ble;
                statusInfo = getString(R.string.info_ble_disable);
                break;
            case NO_VEHICLE:
                statusInfo = getString(R.string.info_ble_not_found_vehicle);
                break;
            case CONNECT_FAIL:
                statusInfo = getString(R.string.info_ble_connection_fail);
                break;
            case CONNECT_OFF:
                ((GMainActivity)getActivity()).showScanFailPop();
                // After a user disconnect, a found-vehicle message with a retry button is shown.
                // An unrequested CONNECT_OFF instead triggers a reconnect and hides the button.
                // The flag is then cleared, so later drops reconnect automatically.
                if(isDisconnect) {
                    statusInfo = getString(R.string.info_ble_found_vehicle);
                    buttonTextId = R.string.button_caption_connect_retry;
                } else {
                    BleController.bleReconnect(getActivity());
                    buttonTextId = 0;
                }
                isDisconnect = false;
                break;
            case BLE_SCANNING:
            case BLE_CONNECTED:
                statusInfo = getString(R.string.info_ble_scanning);
                buttonTextId = 0;
                break;
            case SESSION_CONNECTING:
                statusInfo = getString(R.string.info_ble_connecting_vehicle);
                buttonTextId = 0;
                break;
            case SESSION_CONNECTED:
                isConnected = true;
                buttonTextId = 0;
                break;
            default:
                isConnected = false;
                buttonTextId = 0;
        }


        // When connected, the status text is left as is and updateEnableRkeButton(true) enables
        // the permitted buttons. In every other state the text is shown, and the status button
        // appears only for a nonzero caption.
        if(!isConnected) {
            sL.tvBleStatusInfo.setText(statusInfo);
            if (buttonTextId != 0) {
                sL.btnBleStatus.setOkBtnText(buttonTextId);
                sL.btnBleStatus.setVisibility(View.VISIBLE);
            } else {
                sL.btnBleStatus.setVisibility(View.GONE);
            }
        } else {
            updateEnableRkeButton(true);
        }

        // A connected state swaps the status panel and gap for the RKE area, the bottom buttons
        // and the second disconnect control.
        sL.llRkeButtons.setVisibility(isConnected? View.VISIBLE:View.GONE);
        sL.btnBleDisconnect2.setVisibility(isConnected?View.VISIBLE:View.GONE);
        sL.llBottomButton.setVisibility(isConnected? View.VISIBLE:View.GONE);
        sL.llBottomGap.setVisibility(isConnected?View.GONE:View.VISIBLE);
        sL.llBleStatusInfo.setVisibility(isConnected?View.GONE:View.VISIBLE);
    }

    /**
     * On the first push, handler message 1233 is scheduled after RKE_HOLD_NO_FEEDBACK_TIMEOUT, and
     * isCheckFeedback stops later pushes from scheduling it again. A release clears the flag and
     * removes the pending message.
     */
    private void checkRkeHoldFeedback(boolean isPush) {
        if(isPush) {
            if(!isCheckFeedback) {
                isCheckFeedback = true;
                getBleHandler().sendEmptyMessageDelayed(1233, RKE_HOLD_NO_FEEDBACK_TIMEOUT);
            }
        } else {
            isCheckFeedback = false;
            getBleHandler().removeMessages(1233);
        }
    }

    /**
     * Reopens the gate, clears the current sub-function and drops pending message 1235. The trunk
     * button is made opaque only if it is enabled and not already at 1.0.
     */
    private void enableRkeHoldButton() {
        Log.d(TAG, "onMessageEvent() request enableRkeHoldButton() -- 3");
        isActiveHoldButton = true;
        currSubFuncCmd = 0;
        getBleHandler().removeMessages(1235);
        if(sL.llTrunkEnable.getAlpha() == 1.0f) {
            return;
        }
        if(sL.llTrunkEnable.isEnabled()) {
            sL.llTrunkEnable.setAlpha(1.0f);
        }
    }

    /**
     * Sub-function values that programmaticallyTouchUpEventTrunkHold treats as an active trunk
     * execute.
     */
    private static final byte RKE_TRUNK_OPEN_EXECUTE = (byte) 0x03;
    private static final byte RKE_TRUNK_CLOSE_EXECUTE = (byte) 0x05;

    /**
     * Simulates a touch-up on the trunk button only when the view exists and one of the two trunk
     * execute values is current. After enableRkeHoldButton resets currSubFuncCmd to 0, nothing is
     * simulated.
     */
    public void programmaticallyTouchUpEventTrunkHold(){
        Log.v(TAG, "onMessageEvent()+ action up  currSubFuncCmd:" + currSubFuncCmd + "  subFunctionCmd:" +subFunctionCmd);
        if(null!= sL && null != sL.llTrunkEnable) {
            if(currSubFuncCmd == RKE_TRUNK_OPEN_EXECUTE || currSubFuncCmd == RKE_TRUNK_CLOSE_EXECUTE) {
                MyUtils.programmaticallyTouchUpEvent(sL.llTrunkEnable);
            }
        }
    }
}
