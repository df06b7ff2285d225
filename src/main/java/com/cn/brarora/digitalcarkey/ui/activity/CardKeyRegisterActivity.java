package com.cn.brarora.digitalcarkey.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityCardkeyRegisterBinding;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.process.CardKeyProcess;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Registers a card key with the main vehicle, from the menu (extra isNfcMode): over NFC the phone is
 * held on the vehicle's reader in card registration mode; over Bluetooth the command goes to the
 * connected vehicle (connecting first when no link is up). The SDK's CardKeyProcess reports the
 * steps; its result shows the success layout (with the time) or the failure one, and no result
 * within OVERTIME_MS the overtime one. The process ends with the result or the screen.
 */
public class CardKeyRegisterActivity extends BaseActivity {

    /**
     * 60 000 ms counted from onCreate. The process's progress callbacks never restart the timer.
     */
    private static final long OVERTIME_MS = 60 * 1000L;

    private ActivityCardkeyRegisterBinding binding;
    private CardKeyProcess cardKeyProcess;
    private boolean isNfcMode;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main handler. showResult stops the process and shows the overtime layout.
     */
    private final Runnable overtime = () -> showResult(binding.layoutCardkeyOvertime.getRoot());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_cardkey_register, null, false);
        setContentView(binding.getRoot());

        // A missing extra means NFC mode.
        isNfcMode = getIntent().getBooleanExtra("isNfcMode", true);
        binding.llTitleBar.setTitleText(R.string.card_key_registration_authentication);
        binding.llTitleBar.setBackOnClickListener(this::finish);
        binding.layoutCardkeyRegSucc.llBottomButton.setOkOnClickListener(this::finish);
        // The link state row appears only once the SDK reports a scan or a connect.
        binding.rlBleConnectingInfo.setVisibility(View.GONE);
        showLayout(isNfcMode ? binding.layoutCardkeyRegNfc.getRoot() : binding.layoutCardkeyRegBle.getRoot());

        // Posted before the process is created, so a result reported from its constructor still
        // cancels the timer.
        handler.postDelayed(overtime, OVERTIME_MS);
        cardKeyProcess = new CardKeyProcess(this, isNfcMode, callback);
    }

    private void showLayout(View layout) {
        for (View each : new View[]{binding.layoutCardkeyRegNfc.getRoot(), binding.layoutCardkeyRegBle.getRoot(),
                binding.layoutCardkeyRegSucc.getRoot(), binding.layoutCardkeyRegFail.getRoot(), binding.layoutCardkeyOvertime.getRoot()}) {
            // Exactly one of the five layouts is visible at a time.
            each.setVisibility(each == layout ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The Bluetooth link's state above the layout, or none.
     */
    private void showConnectingInfo(int textId) {
        // Text id 0 hides the row. tvRkeCmd2 is always hidden here.
        binding.rlBleConnectingInfo.setVisibility(textId == 0 ? View.GONE : View.VISIBLE);
        binding.tvRkeCmd1.setVisibility(textId == 0 ? View.GONE : View.VISIBLE);
        binding.tvRkeCmd2.setVisibility(View.GONE);
        if (textId != 0) {
            binding.tvRkeCmd1.setText(textId);
        }
    }

    private void startRegisterCardKey() {
        // Null once the process has ended (result, timeout or destroy), so a late connectReady
        // does nothing.
        if (cardKeyProcess != null) {
            showConnectingInfo(0);
            cardKeyProcess.startRegisterCardKey();
        }
    }

    private void showResult(View layout) {
        Log.d(TAG, "result " + (layout == binding.layoutCardkeyRegSucc.getRoot()));
        // Whichever comes first (result, failure or timeout) stops the timer. It also hides the
        // overlay even if it was held with isNoClose, and ends the process.
        handler.removeCallbacks(overtime);
        showProgressDialog(false, false);
        showConnectingInfo(0);
        finishProcess();
        // The time goes onto the success layout every time, including for failure or timeout,
        // where that layout is hidden.
        binding.layoutCardkeyRegSucc.tvTime.setText(new SimpleDateFormat(getString(R.string.datetime_full_format), Locale.getDefault()).format(new Date()));
        showLayout(layout);
    }

    private void finishProcess() {
        if (cardKeyProcess != null) {
            cardKeyProcess.processFinish();
            // Nulled so a second showResult or onDestroy does not finish the process twice.
            cardKeyProcess = null;
        }
    }

    /**
     * Its calls come from the SDK's threads (one of them from CardKeyProcess's constructor).
     */
    private final CardKeyProcess.cardKeyRegisteCallback callback = new CardKeyProcess.cardKeyRegisteCallback() {
        @Override
        public void connectFail() {
            // Posted to the UI thread because views may only be changed there.
            runOnUiThread(() -> showResult(binding.layoutCardkeyRegFail.getRoot()));
        }

        @Override
        public void connectReady() {
            runOnUiThread(() -> startRegisterCardKey());
        }

        @Override
        public void scanStart() {
            runOnUiThread(() -> showConnectingInfo(R.string.info_ble_scanning));
        }

        @Override
        public void commandStart() {
            // showProgressDialog posts to the UI thread itself. isNoClose true keeps the overlay
            // up through the command until commandEnd.
            showProgressDialog(true, true);
        }

        @Override
        public void commandEnd() {
            showProgressDialog(false, false);
        }

        @Override
        public void cardKeyReuslt(boolean isFail) {
            runOnUiThread(() -> showResult(isFail ? binding.layoutCardkeyRegFail.getRoot() : binding.layoutCardkeyRegSucc.getRoot()));
        }

        @Override
        public void nfcCardKeyRegister(boolean start) {
            // true is taken as success, false as failure.
            runOnUiThread(() -> showResult(start ? binding.layoutCardkeyRegSucc.getRoot() : binding.layoutCardkeyRegFail.getRoot()));
        }

        @Override
        public void noConnectionVehicle() {
            // a session already up is used; otherwise the vehicle is connected first (connectReady)
            handler.post(() -> {
                // Runs on the main thread via the handler. The post is dropped if the screen is
                // destroyed first.
                if (BleController.isSessionConnected(CardKeyRegisterActivity.this)) {
                    startRegisterCardKey();
                } else {
                    showConnectingInfo(R.string.info_ble_connecting_vehicle);
                    BleController.bleConnect(CardKeyRegisterActivity.this);
                }
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Drops the pending timeout and connect posts so none runs after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        finishProcess();
        super.onDestroy();
    }
}
