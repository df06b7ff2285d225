/*
 * Keeps the typed registration number and the OK button in step: every text change runs updateUI,
 * which strips spaces and enables the button only when there is both a number and a VIN. reqTsAuth
 * checks that state again. It then registers the number with the VIN on a worker thread and, only
 * when that returned true, syncs the vehicle list. The result comes back through UiThreadExecutor,
 * and the progress dialog closes on every outcome. The executor is shut down in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity.main;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityVehicleTsAuthBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.LoginInfo;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingTsAuth;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Authorises a vehicle of the signed-in owner from AuthFragment (extras vin, vrn; request 2000):
 * the owner's name is shown and the registration number is confirmed or typed in, then sent with
 * the VIN (ParsingTsAuth.reqRegistVrn) and the vehicle list synced (ParsingCarSync, which goes on to
 * the phone keys). The screen closes with RESULT_OK after a successful sync; the parsers show the
 * errors.
 */
public class VehicleTsAuthActivity extends BaseActivity {

    private ActivityVehicleTsAuthBinding binding;
    private String vin;

    /**
     * Two named worker threads; the task of reqTsAuth holds one of them for both requests in turn,
     * and the parsers are given the same executor.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat("VehicleTsAuthActivity-%d").build());
    /**
     * The decorator makes submit return a ListenableFuture, which the callback in reqTsAuth needs.
     */
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_vehicle_ts_auth, null, false);
        setContentView(binding.getRoot());

        // The VIN comes only from the intent; without it the button stays disabled.
        vin = getIntent().getStringExtra("vin");
        LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(this);
        // Without a stored login the name is empty instead of crashing.
        binding.tvDriverName.setText(loginInfo == null ? "" : loginInfo.getProfile().getName());
        binding.etVehicleVrn.setText(getIntent().getStringExtra("vrn"));
        binding.etVehicleVrn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke reruns updateUI, which updates the clear icon and the button.
                updateUI();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing the text fires the watcher, which hides this icon and disables the button.
        binding.ibInputDeleteVrn.setOnClickListener(v -> binding.etVehicleVrn.setText(null));

        binding.llTitleBar.setTitleText(R.string.button_caption_go_auth);
        binding.llTitleBar.setBackOnClickListener(() -> {
            // The keyboard is closed before finishing; taps on either background layout close it
            // too.
            actionKeyboard(binding.etVehicleVrn, false);
            finish();
        });
        binding.tsAuthLayout.setOnClickListener(v -> actionKeyboard(binding.etVehicleVrn, false));
        binding.tsAuthLayout2.setOnClickListener(v -> actionKeyboard(binding.etVehicleVrn, false));
        binding.btnRegisterOkTextview.setOkOnClickListener(this::reqTsAuth);
        updateUI();
    }

    /**
     * The registration number without spaces; the button is enabled when there is one (and a VIN).
     */
    private String updateUI() {
        // "12 AB 345" gives "12AB345"; only plain spaces are removed.
        String vrn = String.valueOf(binding.etVehicleVrn.getText()).replaceAll(" ", "");
        binding.ibInputDeleteVrn.setVisibility(TextUtils.isEmpty(vrn) ? View.GONE : View.VISIBLE);
        // A number made only of spaces counts as empty.
        binding.btnRegisterOkTextview.setOkBtnEnable(!TextUtils.isEmpty(vrn) && !TextUtils.isEmpty(vin));
        return vrn;
    }

    private void reqTsAuth() {
        // Recomputed at tap time, so the number sent is exactly the one the button state was
        // judged on.
        String vrn = updateUI();
        // A tap with no number or no VIN does nothing, not even close the keyboard.
        if (!binding.btnRegisterOkTextview.isOkBtnEnabled()) {
            return;
        }
        actionKeyboard(binding.etVehicleVrn, false);
        showProgressDialog(true, true);

        // This listener's goNext does nothing; the outcome is read from the boolean each parser
        // call returns.
        CommonListener listener = new CommonListener() {
            @Override
            public void goNext() {
            }
        };
        ParsingTsAuth parsingTsAuth = new ParsingTsAuth(this, listeningExecutorService, listener);
        ParsingCarSync parsingCarSync = new ParsingCarSync(this, listeningExecutorService, listener);
        // && runs the sync only when registration returned true; both calls block this worker
        // thread in turn, and an exception from either one fails the future.
        ListenableFuture<Boolean> future = listeningExecutorService.submit(() ->
                parsingTsAuth.reqRegistVrn(vrn, vin) && parsingCarSync.reqVerifyCarInfo());
        Futures.addCallback(future, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean isSuccess) {
                showProgressDialog(false, false);
                // A false or null result leaves the screen open for another try, with the number
                // kept.
                if (Boolean.TRUE.equals(isSuccess)) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // A thrown exception is only logged, and the dialog closes; the screen stays open.
                t.printStackTrace();
                showProgressDialog(false, false);
            }
        }, uiThreadExecutor);
    }

    @Override
    protected void onDestroy() {
        // Shutting down the decorator also shuts down the pool under it; a task already running is
        // not interrupted.
        listeningExecutorService.shutdown();
        super.onDestroy();
    }
}
