/*
 * Moves through two steps on one screen, switched by showAgreeStep: the agreement, then the G
 * tracing after its OK button. A completed G calls startRspa, which makes one RspaProcess, reuses
 * it on later tries, sets isStarting and starts it. From then on, the first RSPA_STATUS_NOTI on
 * the SDK event bus or an rspaError callback ends the try, whichever comes while isStarting is
 * still set. The answer opens RspaActivity and closes this screen; the error shows a dialog and
 * resets the letter for another trace. Both the activity and the process are unregistered from the
 * bus in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityRspaDoorBinding;
import com.cn.brarora.digitalcarkey.ui.activity.view.GLetterView;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.evnet.BleMessage;
import com.teldezo.digitalkeysdk.evnet.SDKEventBus;
import com.teldezo.digitalkeysdk.process.RspaProcess;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;
import com.teldezo.digitalkeysdk.ui.RspaActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The way into remote parking from RspaFragment (extras vehicleUid, isAgreeView): the agreement to
 * its conditions (shown when the fragment found the vehicle ready), then the letter G traced on
 * GLetterView. The SDK's RspaProcess then starts the engine remotely when it is off and takes the
 * control over from the smart key; the vehicle's RSPA answer (RSPA_STATUS_NOTI, its HMI signal
 * first) opens the SDK's RspaActivity with vehicleUid and the Byte hmiStatus.
 */
public class RspaDoorActivity extends BaseActivity {

    private ActivityRspaDoorBinding binding;
    private VehicleInfo vehicleInfo;
    /**
     * Made on the first try and reused on every later one.
     */
    private RspaProcess rspaProcess;
    /**
     * Set while RspaProcess is starting, until the vehicle answers or an error comes.
     */
    private boolean isStarting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_rspa_door, null, false);
        setContentView(binding.getRoot());

        // Without a stored vehicle for the given uid there is nothing to start, so the screen
        // closes before any listener or bus registration.
        vehicleInfo = getVehicleInfoFromDB(getIntent().getStringExtra("vehicleUid"));
        if (vehicleInfo == null) {
            finish();
            return;
        }

        binding.llTitleBar.setTitleText(R.string.button_caption_rspa);
        binding.llTitleBar.setBackOnClickListener(this::finish);
        // OK on the agreement moves on to the letter step.
        binding.llBottomButton.setOkOnClickListener(() -> showAgreeStep(false));
        binding.vLetter.setListener(new GLetterView.OnGLetterCompleted() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onCompleted() {
                // Only a completed G starts remote parking; a cancel or the first stroke does
                // nothing.
                startRspa();
            }

            @Override
            public void onFirstStep() {
            }
        });
        // A missing isAgreeView counts as false, so the screen opens straight on the letter step.
        showAgreeStep(getIntent().getBooleanExtra("isAgreeView", false));

        // Registered last, once the views and vehicleInfo are set, since onMessageEvent reads
        // both.
        SDKEventBus.getDefault().register(this);
    }

    private void showAgreeStep(boolean agree) {
        // Each step's views get the opposite visibility of the other step's, so exactly one step
        // shows.
        int agreeVisibility = agree ? View.VISIBLE : View.GONE;
        int letterVisibility = agree ? View.GONE : View.VISIBLE;
        binding.rlStepAgree.setVisibility(agreeVisibility);
        binding.tvHint.setVisibility(agreeVisibility);
        binding.llBottomButton.setVisibility(agreeVisibility);
        binding.rlStepG.setVisibility(letterVisibility);
        binding.tvGuide.setVisibility(letterVisibility);
        binding.vLetter.setVisibility(letterVisibility);
    }

    private void startRspa() {
        if (rspaProcess == null) {
            rspaProcess = new RspaProcess(this, vehicleInfo, rspaCallback);
        }
        // Set before startRspa so that an answer arriving at once is not dropped by
        // onMessageEvent.
        isStarting = true;
        showProgressDialog(true, true);
        rspaProcess.startRspa();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BleMessage message) {
        // Other events, and a status that comes with no try under way, are ignored.
        if (message.getWhat() != BleMessage.Event.RSPA_STATUS_NOTI || !isStarting) {
            return;
        }
        // Cleared first so that a later error callback returns early.
        isStarting = false;
        showProgressDialog(false, false);
        Intent intent = new Intent(this, RspaActivity.class);
        intent.putExtra("vehicleUid", vehicleInfo.getUid());
        // The first data byte is the HMI signal; the cast stores it as a Byte extra.
        intent.putExtra("hmiStatus", (byte) message.getDataAt(0));
        startActivity(intent);
        // Finishing drops this screen from the back stack, so back from RspaActivity does not
        // return here.
        finish();
    }

    private final RspaProcess.RspaProcessCallback rspaCallback = new RspaProcess.RspaProcessCallback() {
        @Override
        public void rspaReady() {
        }

        @Override
        public void successDoorLock() {
        }

        @Override
        public void rspaError(RspaProcess.RspaError error) {
            // a late one (the remote start's timeout) after the RSPA screen opened is dropped
            if (!isStarting) {
                return;
            }
            isStarting = false;
            showProgressDialog(false, false);
            // The trace is cleared so the user can draw G again; the next completion calls
            // startRspa on the same process.
            binding.vLetter.reset();
            int message;
            // Two errors have messages of their own; every other error shows the general start
            // failure.
            switch (error) {
                case ANOTHER_USER_CONTROL:
                    message = R.string.alert_no_control_another_used;
                    break;
                case SESSION_CLOSE:
                    message = R.string.toast_session_close;
                    break;
                default:
                    message = R.string.alert_rspa_start_fail;
                    break;
            }
            // The dialog's button only closes it.
            MyUtils.oneButtonDialog(RspaDoorActivity.this, getString(message), () -> {});
        }
    };

    @Override
    protected void onDestroy() {
        SDKEventBus.getDefault().unregister(this);
        // RspaProcess may have registered itself on the bus; it is unregistered only if a try
        // created it and it is still registered.
        if (rspaProcess != null && SDKEventBus.getDefault().isRegistered(rspaProcess)) {
            SDKEventBus.getDefault().unregister(rspaProcess);
        }
        super.onDestroy();
    }
}
