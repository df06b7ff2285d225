package com.cn.brarora.digitalcarkey.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkRegisterBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.teldezo.digitalkeysdk.process.DKRegistProcess;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Issues the phone key of the vehicle (extras uid, vin) from IssueFragment (request 2000). The
 * SDK's DKRegistProcess keeps the phone in registration mode while the screen is open: step 1
 * asks to hold the phone on the vehicle's NFC reader, step 2 shows the registration running; at
 * its end the app's sync (the vehicle list, then the phone key into the TEE) runs, and the vehicle
 * being issued then shows step 4, whose button closes with RESULT_OK. An error, the phone taken off
 * the reader during step 2 or a vehicle still not issued shows the failure step, whose button
 * starts over.
 */
public class DkRegisterActivity extends BaseActivity {

    /**
     * Steps are increasing numbers, so >= marks progress. STEP_FAILED (-1) is below all of them.
     * STEP_SYNC has no layout of its own.
     */
    private static final int STEP_FAILED = -1;
    private static final int STEP_TAG = 1;
    private static final int STEP_REGISTER = 2;
    private static final int STEP_SYNC = 3;
    private static final int STEP_DONE = 4;

    private ActivityDkRegisterBinding binding;
    private DKRegistProcess dkRegistProcess;
    private String uid;
    private String vin;
    private int step;

    /**
     * Two threads for the sync. They are shut down in onDestroy.
     */
    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat("DkRegisterActivity-%d").build());
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    private UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_dk_register, null, false);
        setContentView(binding.getRoot());

        uid = getIntent().getStringExtra("uid");
        vin = getIntent().getStringExtra("vin");
        // Without a VIN nothing starts, only the dialog that closes the screen. dkRegistProcess
        // stays null, which onDestroy allows. uid is not checked.
        if (TextUtils.isEmpty(vin)) {
            MyUtils.oneButtonDialog(this, getString(R.string.alert_abnormal_approach), this::finish);
            return;
        }

        binding.llTitleBar.setTitleText(R.string.button_caption_go_issue);
        binding.llTitleBar.setBackOnClickListener(this::finish);
        binding.tvVin.setText(vin);
        binding.tvVin2.setText(vin);
        binding.activityDkRegister4.llBottomButton.setOkOnClickListener(() -> {
            setResult(RESULT_OK);
            finish();
        });
        // Retry only shows step 1 again. The same DKRegistProcess is kept, and no new one is
        // created.
        binding.activityDkRegisterFailed.llBottomButton.setOkOnClickListener(() -> showStep(STEP_TAG));
        binding.activityDkRegisterFailed.llBottomButton.setCancelOnClickListener(this::finish);
        showStep(STEP_TAG);

        dkRegistProcess = new DKRegistProcess(this, uid, vin, new DKRegistProcess.dkRegistCallback() {
            @Override
            public void dkRegStart() {
                // The SDK calls these off the UI thread. Each is posted, because showStep changes
                // views and step is read on the UI thread.
                runOnUiThread(() -> showStep(STEP_REGISTER));
            }

            @Override
            public void dkRegEnd() {
                runOnUiThread(() -> syncDigitalKey());
            }

            @Override
            public void dkRegError() {
                runOnUiThread(() -> showStep(STEP_FAILED));
            }

            @Override
            public void nfcDetached() {
                runOnUiThread(() -> {
                    // Taking the phone off fails only during step 2. Once the sync or a result is
                    // shown, it is ignored.
                    if (step == STEP_REGISTER) showStep(STEP_FAILED);
                });
            }
        });
    }

    /**
     * The step's layout (the sync keeps the registration's), the steps done marked above it.
     */
    private void showStep(int step) {
        Log.d(TAG, "step " + step);
        this.step = step;
        boolean failed = step == STEP_FAILED;
        binding.locationDkRegister.setVisibility(failed ? View.GONE : View.VISIBLE);
        binding.locationDkRegisterFailed.setVisibility(failed ? View.VISIBLE : View.GONE);
        binding.activityDkRegister1.getRoot().setVisibility(step == STEP_TAG ? View.VISIBLE : View.GONE);
        binding.activityDkRegister2.getRoot().setVisibility(step == STEP_REGISTER || step == STEP_SYNC ? View.VISIBLE : View.GONE);
        binding.activityDkRegister4.getRoot().setVisibility(step == STEP_DONE ? View.VISIBLE : View.GONE);
        binding.activityDkRegisterFailed.getRoot().setVisibility(failed ? View.VISIBLE : View.GONE);
        // Step 1 gives one mark, steps 2 and 3 give two, and step 4 gives three. STEP_FAILED
        // clears them all.
        binding.locationStep01.setSelected(step >= STEP_TAG);
        binding.locationStep02.setSelected(step >= STEP_REGISTER);
        binding.locationStep04.setSelected(step == STEP_DONE);
    }

    /**
     * The registration's end (also after a failed time sync): the sync tells whether the vehicle's
     * key is issued.
     */
    private void syncDigitalKey() {
        // A second registration end during or after the sync does nothing. From the failure step,
        // a new end starts a new sync.
        if (step == STEP_SYNC || step == STEP_DONE) {
            return;
        }
        showStep(STEP_SYNC);
        // goNext is left empty because the outcome is read from the future instead.
        ParsingCarSync parsingCarSync = new ParsingCarSync(this, listeningExecutorService, new CommonListener() {
            @Override
            public void goNext() {
            }
        });
        // Runs on the pool, off the UI thread.
        ListenableFuture<Boolean> future = listeningExecutorService.submit(parsingCarSync::reqVerifyCarInfo);
        // Callbacks run on uiThreadExecutor, so showStep may change views there.
        Futures.addCallback(future, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(@Nullable Boolean synced) {
                // Looked up by VIN, not uid, after the sync has refreshed the stored vehicles.
                VehicleInfo vehicleInfo = getVehicleInfoFromDB(vin);
                Log.d(TAG, "synced " + synced + ", issued " + (vehicleInfo != null && vehicleInfo.isIssued()));
                // STEP_DONE needs all three: the sync returned TRUE (null counts as false), the
                // vehicle is stored, and it is issued.
                showStep(Boolean.TRUE.equals(synced) && vehicleInfo != null && vehicleInfo.isIssued() ? STEP_DONE : STEP_FAILED);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.e(TAG, t.toString());
                showStep(STEP_FAILED);
            }
        }, uiThreadExecutor);
    }

    @Override
    protected void onDestroy() {
        if (dkRegistProcess != null) {
            // Ends registration mode when the screen goes, whatever step it reached.
            dkRegistProcess.processFinish();
        }
        // No new sync is accepted after this; one already running is not interrupted.
        listeningExecutorService.shutdown();
        super.onDestroy();
    }
}
