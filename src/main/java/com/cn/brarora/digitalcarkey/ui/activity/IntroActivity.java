package com.cn.brarora.digitalcarkey.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.MyForeGroundService;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityIntroBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.GA;
import com.cn.brarora.digitalcarkey.network.LoginInfo;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.RequiredFeatures;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingAppSync;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingIntro;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GWebviewCommonActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.PermissionActivity;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.Constant;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.InfoActivity;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.teldezo.digitalkeysdk.DigitalKeySdkManager;
import com.teldezo.digitalkeysdk.TaManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The launcher. It opens the app's database, the SDK and the vehicle notification, has the car
 * link's permissions asked (request 3), asks the server's intro (notices, update) and, when nobody
 * is signed in, shows the sign-in and enrolment buttons (or opens the sign-in page at once with
 * the extra goLogin). A sign-in (request 1303) is followed by the PIN, which rebuilds the trusted
 * app; then the sync chain (app, cars, digital keys) runs and the main screen opens.
 */
public class IntroActivity extends BaseActivity {
    /**
     * The PIN asked after a sign-in; request 1 stays the one ParsingAppSync waits for.
     */
    private static final int REQUEST_LOGIN_PIN = 1239;

    private ActivityIntroBinding binding;

    /**
     * Several threads: the sync chain waits on this pool for the BLE info requests it submits.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("IntroActivity-%d").build());
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_intro);
        binding.btnLogin.setOnClickListener(this::btnClick);
        binding.btnEnroll.setOnClickListener(this::btnClick);
        binding.btnInfo2.setOnClickListener(() -> {
            Intent intent = new Intent(this, InfoActivity.class);
            intent.putExtra(Constant.INFO_TYPE, Constant.InfoType.WHOLE_INFO);
            startActivity(intent);
        });
        showLogin(false);

        DatabaseHolder.getInstance().openDatabase(getApplicationContext());
        DigitalKeySdkManager.getInstance().initalize(getApplicationContext(), DKC.getServerUrl(this));
        MyForeGroundService.startMyForegroundService(getApplicationContext());

        // The answer comes back as request 3.
        RequiredFeatures.checkPermissions(this);
    }

    @Override
    protected void onDestroy() {
        // Lets a running sync end; nothing new is taken.
        listeningExecutorService.shutdown();
        super.onDestroy();
    }

    /**
     * Moves the intro's progress bar (0 to 1) from the sync stages; for any other activity that
     * runs them it does nothing.
     */
    public static void setProgressPos(Activity activity, float pos) {
        if (!(activity instanceof IntroActivity)) {
            return;
        }
        IntroActivity intro = (IntroActivity) activity;
        intro.runOnUiThread(() -> {
            if (intro.binding != null) {
                intro.binding.progressBar.setProgress((int) (pos * intro.binding.progressBar.getMax()));
            }
        });
    }

    private void btnClick(View view) {
        blockDoubleClick(view);
        // Signing in and enrolling start on the same page: the sign-in's callback sends a customer
        // without the service to the enrolment (GA.checkEnroll).
        login();
    }

    /**
     * The sign-in buttons, or the progress bar while the app starts.
     */
    private void showLogin(boolean show) {
        runOnUiThread(() -> {
            binding.bottomButtonLayer.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.progressBar.setVisibility(show ? View.GONE : View.VISIBLE);
        });
    }

    private void login() {
        Intent intent = new Intent(this, GWebviewCommonActivity.class);
        intent.putExtra("url", GA.getInstance().getSigninUrl(this));
        startActivityForResult(intent, GA.REQUEST_ENROLL);
    }

    /**
     * The trusted app is started first when someone is signed in (as after a reboot), then the
     * intro is asked.
     */
    private void start() {
        LoginInfo loginInfo = CCSP.getInstance().getLoginInfo(this);
        if (loginInfo == null || loginInfo.getProfile() == null) {
            intro();
            return;
        }
        TaManager.getInstance().initialization(this, new TaManager.initializationCallback() {
            @Override
            public void onSuccess() {
                intro();
            }

            @Override
            public void onFailure(SecureStorageException e) {
                Log.d(TAG, "TA initialization: " + e);
                intro();
            }
        });
    }

    private void intro() {
        listeningExecutorService.submit(() -> {
            int result = new ParsingIntro(this, listeningExecutorService, null).intro(true);
            Log.d(TAG, "intro: " + result);
            if (result == -1) {
                // A dialog has ended the flow.
                return;
            }
            if (!CCSP.getInstance().isLoggedIn(this)) {
                if (getIntent().getBooleanExtra("goLogin", false)) {
                    runOnUiThread(this::login);
                } else {
                    showLogin(true);
                }
            } else if (result == 2) {
                // Offline: the keys on the phone are used as they are.
                goMain();
            } else {
                sync();
            }
        });
    }

    /**
     * Runs the sync chain on the pool; its last stage opens the main screen. When it stops (its
     * stage has told why), the sign-in buttons are offered again.
     */
    private void sync() {
        showLogin(false);
        listeningExecutorService.submit(() -> {
            int result = new ParsingAppSync(this, listeningExecutorService, new CommonListener() {
                @Override
                public void goNext() {
                    goMain();
                }
            }).reqAppSynchronization();
            Log.d(TAG, "sync: " + result);
            if (result == -1) {
                showLogin(true);
            }
        });
    }

    private void goMain() {
        runOnUiThread(() -> {
            Intent intent = new Intent(this, GMainActivity.class);
            intent.putExtra("goMessageHistory", getIntent().getBooleanExtra("goMessageHistory", false));
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        if (requestCode == RequiredFeatures.REQUEST_PERMISSIONS) {
            if (resultCode == RESULT_OK) {
                start();
            } else {
                // The permission screen explains them, asks again and comes back here.
                startActivity(new Intent(this, PermissionActivity.class));
                finish();
            }
        } else if (requestCode == GA.REQUEST_ENROLL) {
            if (resultCode == RESULT_OK) {
                Intent intent = new Intent(this, PinAuthActivity.class);
                intent.putExtra("fromLogin", true);
                startActivityForResult(intent, REQUEST_LOGIN_PIN);
            } else {
                showLogin(true);
            }
        } else if (requestCode == REQUEST_LOGIN_PIN) {
            if (resultCode == RESULT_OK) {
                sync();
            } else {
                // The sign-in is complete only with the PIN.
                CCSP.getInstance().clearLoginInfo(this);
                showLogin(true);
            }
        }
    }
}
