/*
 * Drives the RSPA page. The agree button either checks vehicle status over an existing BLE session
 * and then opens RspaDoorActivity, or, with no session, shows a connecting indicator and remembers
 * the request in isAutoAgree. BLE state changes arrive through setBleIndicator: SESSION_CONNECTED
 * with a remembered request repeats the click. Failure states with a pending request post message
 * 333 after 300 ms, which hides the indicator and shows a failure dialog. The main-looper handler
 * from getBleHandler ignores every message while the fragment is detached, hidden or behind.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.FragmentMainRspaBinding;
import com.cn.brarora.digitalcarkey.ui.activity.RspaDoorActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.view.CustomViewPager;
import com.cn.brarora.digitalcarkey.ui.dialog.BleNfcSettingDialog;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.bluetooth.BleConnectionService;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.bluetooth.BleScannerService;
import com.teldezo.digitalkeysdk.bluetooth.ble.BleConnectStatus;
import com.teldezo.digitalkeysdk.bluetooth.ble.RkeCmd;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

/**
 * RSPA 차량 메인 화면 Fragment
 */
public class RspaFragment extends SuperFragment {
    private static final String TAG = RspaFragment.class.getSimpleName();

    /**
     * Set to true once a BLE status check is started in onAgreeBtnClick; nothing in this class
     * sets it back.
     */
    public boolean isCheckStatus = false;
    /**
     * Cached tele engine-run state, read in init, refreshed in checkVehiclePreCondition and passed
     * to RspaDoorActivity.
     */
    public boolean isTeleEnginRun;

    private FragmentMainRspaBinding sL;

    /**
     * BLE 세션 연결 후 자동으로 agree 진행 여부
     */
    private boolean isAutoAgree = false;

    /**
     * Non-null while a settings dialog is showing, so only one is created; its dismiss listener
     * clears it.
     */
    private BleNfcSettingDialog bleDialog = null;

    @Override
    public void setMenuInfo(CustomViewPager viewPager, VehicleInfo vehicleInfo) {
        setMenuInfo(viewPager, vehicleInfo, R.layout.fragment_main_rspa, R.string.button_caption_rspa);
        // Set after the inherited setMenuInfo call, marking this page as one that uses BLE.
        useBLE = true;
    }

    @Override
    public void init() {
        sL = (FragmentMainRspaBinding) binding;

        // Hidden before the early return so a recreated view never starts with the connecting
        // indicator shown.
        sL.llAgreeBleConnecting.setVisibility(View.GONE);
        if(getActivity()==null || getVehicleInfo()==null) return;
        isTeleEnginRun = getVehicleInfo().isTeleEngineRun();
        sL.llBottomButton.setOkOnClickListener(this::onAgreeBtnClick);

        checkBleConnection();
    }

    /**
     * 현재 BLE 서비스 상태를 확인하여 BLE 인디케이터 갱신
     */
    private void checkBleConnection(){
        if(getActivity()==null || getContext()==null) return;
        // Order decides the state: a running connection service wins over a running scanner, e.g.
        // connection service up without a session gives BLE_CONNECTED. With neither service
        // running, the static status chooses CONNECT_OFF, and anything else is shown as
        // CONNECT_FAIL.
        if (MyUtils.isServiceRunning(getActivity(), BleConnectionService.class)) {
            if (BleConnectionService.isConnected)
                setBleIndicator(BleConnectStatus.SESSION_CONNECTED);
            else
                setBleIndicator(BleConnectStatus.BLE_CONNECTED);
        } else if (MyUtils.isServiceRunning(getActivity(), BleScannerService.class)) {
            setBleIndicator(BleConnectStatus.BLE_SCANNING);
        } else if (BleConnectionService.bleConnectStatus == BleConnectStatus.CONNECT_OFF) {
            setBleIndicator(BleConnectStatus.CONNECT_OFF);
        } else {
            setBleIndicator(BleConnectStatus.CONNECT_FAIL);
        }
    }

    public void onAgreeBtnClick() {
        if (getActivity() == null) return;
        // Rescan counter is reset before each agree attempt.
        BleConnectionService.cntRescan = 0;
        if (BleController.isSessionConnected(getActivity())) {
            // A session already exists, so no automatic retry is needed.
            isAutoAgree = false;
            ((GMainActivity) getActivity()).setRkeCommand(RkeCmd.NONE);
            // Both callbacks open RspaDoorActivity; only the success path can show the agree view.
            VehicleController.getInstance().checkVehicleStatusByBLE(getActivity(), new VehicleController.checkVehicleStatusCallback() {
                @Override
                public void updateVehicleInfo() {
                    goRspa(true);
                }
                @Override
                public void failed() {
                    goRspa(false);
                }
            });
            isCheckStatus = true;
        } else {
            // Remembers the request so a later SESSION_CONNECTED in setBleIndicator repeats this
            // click.
            isAutoAgree = true;
            sL.llAgreeBleConnecting.setVisibility(View.VISIBLE);
            MyUtils.checkBluetoothEnabled(getActivity());      // BLE 허용 여부 체크
        }
    }
    public void goRspa(boolean isAgreeView) {
        if (getActivity() == null) return;
        // Cancels any pending failure dialog, since the door screen is opening.
        getBleHandler().removeMessages(333);

        Intent intent = new Intent(getActivity(), RspaDoorActivity.class);
        intent.putExtra("vehicleUid", getVehicleInfo().getUid());
        intent.putExtra("isTeleEnginRun", isTeleEnginRun);
        // On failure the agree view is off without re-reading the vehicle; on success it is on
        // only when the engine or tele engine runs.
        intent.putExtra("isAgreeView", isAgreeView ? checkVehiclePreCondition() : false);

        getActivity().startActivity(intent);
        sL.llAgreeBleConnecting.setVisibility(View.GONE);
    }

    private boolean checkVehiclePreCondition() {
        // Runs after the isTeleEnginRun extra is written, so that extra holds the value cached
        // before this refresh; cached info is replaced only when the uids match.
        VehicleInfo vehicleInfo = VehicleController.getInstance().getVehicleInfo(getVehicleInfo().getUid());
        if (getVehicleInfo().getUid().equalsIgnoreCase(vehicleInfo.getUid())) {
            setVehicleInfo(vehicleInfo);
        }
        isTeleEnginRun = getVehicleInfo().isTeleEngineRun();
        return getVehicleInfo().isEngineRun() || isTeleEnginRun;
    }

    @Override
    public void setBleIndicator(BleConnectStatus connectStatus) {
        super.setBleIndicator(connectStatus);
        // Read before the removeMessages call, so a pending 333 or a remembered auto-agree counts
        // as a pending request. Each call then cancels 333 and re-posts it only for failure
        // states, e.g. a pending 333 followed by CONNECT_FAIL is re-posted 300 ms later.
        boolean hasRkeCommand = getBleHandler().hasMessages(333) || isAutoAgree;
        Log.e(TAG, hasRkeCommand+"/"+!getUserVisibleHint()+"/"+isBehind+" > "+connectStatus);
        getBleHandler().removeMessages(333);
        // When detached, hidden or behind, the call only cancels the pending message and keeps
        // isAutoAgree.
        if (getActivity() == null || !getUserVisibleHint() || isBehind) return;

        switch (connectStatus) {
            case BT_OFF:
                isAutoAgree = false;
                // Shown only if the user has not opted out and no dialog is open; its confirm
                // action asks BleController to enable Bluetooth with request code 1070.
                if (!MyUtils.isDontShowBlePop(getActivity()) && bleDialog == null) {
                    sL.llAgreeBleConnecting.setVisibility(View.GONE);
                    bleDialog = new BleNfcSettingDialog(getActivity(), true, true, () -> BleController.setBTEnable(getActivity(), 1070), null);
                    bleDialog.setOnDismissListener(di -> bleDialog=null);
                    bleDialog.show();
                }
                break;
            case NO_VEHICLE:
            case CONNECT_FAIL:
            case CONNECT_OFF:
                isAutoAgree = false;
                if (hasRkeCommand) {
                    getBleHandler().sendEmptyMessageDelayed(333, 300);
                }
                break;
            case SESSION_CONNECTED:
                // onAgreeBtnClick now finds the session and starts the status check.
                if(isAutoAgree)
                    onAgreeBtnClick();
                isAutoAgree = false;
                break;
        }
    }

    @Override
    public Handler getBleHandler() {
        if (bleHandler == null) {
            // Created lazily on the main looper; returning false leaves ignored messages
            // unhandled.
            bleHandler = new Handler(Looper.getMainLooper(), msg -> {
                if (getActivity() == null || !getUserVisibleHint() || isBehind) return false;

                switch (msg.what) {
                    case 222:
                        BleController.bleConnect(getActivity());
                        return true;
                    case 333:
                        sL.llAgreeBleConnecting.setVisibility(View.GONE);
                        // Confirming removes message 111, blocks further scans through dontTryScan
                        // and disconnects BLE.
                        MyUtils.oneButtonDialog(getActivity(), R.string.app_full_name, R.string.alert_rspa_agree_connect_fail, () -> {
                            getBleHandler().removeMessages(111);
                            BleConnectionService.dontTryScan = true;
                            BleController.bleDisconnect(getActivity());
                        });
                        return true;
                    case 1231:
                        Log.d(TAG, "WHAT_REQUEST_BLE_RESCAN handler1");
                        // A rescan request is dropped while dontTryScan is set, as it is after the
                        // failure dialog is confirmed.
                        if(BleConnectionService.dontTryScan)
                            return false;
                        Log.d(TAG, "WHAT_REQUEST_BLE_RESCAN handler2");
                        BleController.bleAutoConnect(getActivity());
                        return true;
                }
                return false;
            });
        }
        return bleHandler;
    }
}
