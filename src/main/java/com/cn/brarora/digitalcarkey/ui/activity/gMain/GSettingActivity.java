/*
 * Runs the digital key settings screen: four buttons open other screens, and two (service release
 * and service pause) each ask for confirmation, open PinAuthActivity, then send a background
 * request with the returned control token. PIN results come back through onActivityResult under
 * request codes 1237 (release) and 1238 (pause), and request results are handled through
 * uiThreadExecutor. A successful release clears local login, vehicle, profile and secure storage
 * data, then offers to open a sign-out page (code 6100) whose return sends the user to the intro
 * screen. A successful pause clears login data and locks secure storage if it is installed. The
 * executors are owned by the activity and shut down in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGSettingBinding;
import com.cn.brarora.digitalcarkey.databinding.DialogTwoButtonTwoBodyBinding;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.GA;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.ui.activity.AuthSettingActivity;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.HomeSettingActivity;
import com.cn.brarora.digitalcarkey.ui.activity.PinAuthActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.ProfileViewerActivity;
import com.teldezo.digitalkeysdk.ui.CustomDialog;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.cn.brarora.digitalcarkey.utils.yutils.yFile;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.SecureStorageException;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.welvara.digitalkey.securestorage.tee.NewTeeStorage;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.controller.VehicleController;
import com.teldezo.digitalkeysdk.storage.VehicleInfo;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GSettingActivity extends BaseActivity {
    /**
     * Static, so every instance shares one value; it is reset when the release button is tapped,
     * set when the release dialog is confirmed, and read later by accountReleased for
     * getSignoutUrl.
     */
    private static String lastAccessToken = "";
    private ActivityGSettingBinding viewBinding;
    /**
     * Pool of three threads named "Setting-0", "Setting-1", and so on, used for all network and
     * sign-out requests on this screen.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("Setting-%d").build());
    /**
     * Wraps the pool so that submit returns a ListenableFuture, which lets the request code attach
     * listeners and FutureCallbacks.
     */
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    /**
     * Executor that every listener and callback in this class is given; those callbacks show
     * dialogs and start activities.
     */
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When BaseActivity has flagged app exit, setup is skipped, so viewBinding stays null and
        // no click listeners are registered.
        if(isExitApp) return;
        viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_setting, null, false);
        setContentView(viewBinding.getRoot());

        // The six buttons share one press effect and one click handler; btnClick tells them apart.
        View[] views = {
                viewBinding.btnGoAuthPageLinearlayout
                , viewBinding.btnServiceStopLinearlayout
                , viewBinding.btnServicePauseLinearlayout
                , viewBinding.btnMainScreenSettingLinearlayout
                , viewBinding.btnDigitalKeyResetLinearlayout
                , viewBinding.btnGoEffectPageLinearlayout
        };

        for (View view : views) {
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::btnClick);
        }

        viewBinding.llTitleBar.setBackOnClickListener(this::finish);


    }

    @Override
    public void onDestroy() {
        // shutdown lets already queued tasks finish but rejects new ones; because the fields are
        // then nulled, accountReleased and onActivityResult must not submit work after this point.
        if(listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;

        super.onDestroy();
    }

    private void btnClick(View view) {
        blockDoubleClick(view);
        int id = view.getId();
        // The first four buttons are matched by resource id and the last two by view identity;
        // both approaches name the same bound views.
        if(id == R.id.btn_go_auth_page_linearlayout) {
            startActivity(new Intent(this, AuthSettingActivity.class));
        } else if (id == R.id.btn_main_screen_setting_linearlayout) {
            startActivity(new Intent(this, HomeSettingActivity.class));
        } else if (id == R.id.btn_digital_key_reset_linearlayout) {
            startActivity(new Intent(this, GDigitalKeyInitActivity.class));
        } else if (id == R.id.btn_go_effect_page_linearlayout) {
            startActivity(new Intent(this, GEffectActivity.class));
        } else if(view.equals(viewBinding.btnServiceStopLinearlayout)) {
            // 인증을 위해 PIN 입력창 출력
            lastAccessToken = "";
            MyUtils.twoButtonDialog(this
                    , R.string.label_menulist_svc_close
                    , R.string.confirm_service_release
                    , R.string.button_caption_released
                    , ()-> {
                // Captured before the PIN screen opens; the release request and local data wipe
                // that follow must not stop accountReleased from using this value.
                lastAccessToken = GA.getInstance().getAccessToken(this);
                // Request code 1237 routes the PIN result to the withdrawal branch of
                // onActivityResult.
                startActivityForResult(new Intent(this, PinAuthActivity.class), 1237);
            }
                    , R.string.button_caption_cancel
                    , null);
        } else if(view.equals(viewBinding.btnServicePauseLinearlayout)) {
            // Request code 1238 routes the PIN result to the pause branch of onActivityResult.
            MyUtils.twoButtonDialog(this
                    , getString(R.string.confirm_service_pause)
                    , ()-> startActivityForResult(new Intent(this, PinAuthActivity.class), 1238)
                    , null);

        }
    }

    /**
     * 디지털키 서비스 해지 결과
     * @param ret 디지털키 서비스 해지 결과 JsonObject
     */
    private void resultWithdrawal(JsonObject ret) {
        // A null value covers every failure: exceptions swallowed inside the request task and the
        // future's onFailure, which forwards null.
        if(ret != null) {
            CCSP.getInstance().clearLoginInfo(this);
            // Secure storage is uninstalled on a separate plain thread whose callbacks are empty
            // and whose exceptions are only printed, so the screen carries on without waiting for
            // the result.
            new Thread() {
                @Override
                public void run() {
                    try {
                        NewTeeStorage.getInstance().uninstall(GSettingActivity.this, new NewTeeStorage.SecureStorageCallback() {
                            @Override
                            public void onSuccess() { }
                            @Override
                            public void onFailure(SecureStorageException e) { }
                        });
                    }catch (Exception e) { e.printStackTrace(); }
                }
            }.start();
            // REMOVE VEHICLE INFO
            List<VehicleInfo> vehicleInfoList = VehicleController.getInstance().getVehicleList();
            // Removes each vehicle stored in VehicleController, so no keys stay on the device
            // after release.
            for(VehicleInfo info : vehicleInfoList) {
                VehicleController.getInstance().removeVehicle(info);
            }

            // The in-memory profile is cleared and its backing file deleted, so neither survives
            // the release.
            ProfileViewerActivity.clearProfile(this);
            yFile.removeFile(ProfileViewerActivity.getProfileFile(this));

            showProgressDialog(false, false);
            // Completion dialog: OK closes it and goes to the intro screen, while the second
            // button starts the account sign-out flow.
            new CustomDialog(this, (dialog)-> {
                DialogTwoButtonTwoBodyBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_two_button_two_body, null, false);
                dialog.setContentView(binding.getRoot());

                binding.dialogTitle.setText(R.string.service_cancel_complete_title);
                binding.dialogMessage.setText(R.string.service_released);
                binding.dialogMessageHint.setText(R.string.genesis_account_released);
                binding.viewSplitLine.setVisibility(View.INVISIBLE);
                binding.llBottomButton.setOkBtnText(R.string.button_caption_ok);
                binding.llBottomButton.setOkOnClickListener(()-> {
                    closeDialog(dialog);
                    GServiceActivity.goIntro(this);
                });
                binding.llBottomButton.setButtonVisible(false, true);

                binding.dialogAccountReleased.setVisibility(View.VISIBLE);
                binding.tvOtherButton.setText(R.string.button_caption_genesis_account_released);
                // The dialog is passed along so that accountReleased closes it only when a
                // sign-out URL actually opens; otherwise it stays up behind the message.
                binding.dialogAccountReleased.setOnClickListener(v-> {
                    blockDoubleClick(v);
                    accountReleased(dialog);
                });


            }).show();
        } else {
            // Failure path: a one-button error dialog is shown and no local data is touched.
            MyUtils.oneButtonDialog(this, getString(R.string.service_release_fail), null);
            showProgressDialog(false, false);
        }
    }

    private void closeDialog(Dialog dialog) {
        // Accepts null, and swallows any exception from dismiss, so callers can close a dialog
        // whose window may already be gone.
        if(dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) { }
        }
    }

    /**
     * 계정 해지
     */
    private void accountReleased(Dialog dialog) {
        // getSignoutUrl runs on a pool thread with the token captured before the PIN step, because
        // it may block.
        ListenableFuture<String> future = listeningExecutorService.submit(() -> {
            return GA.getInstance().getSignoutUrl(this, lastAccessToken);
        });

        future.addListener(() -> {
            String message = getString(R.string.instability_network);
            try {
                String signoutUrl = future.get();
                if(!TextUtils.isEmpty(signoutUrl)) {
                    if(signoutUrl.toUpperCase().startsWith("HTTP")) {
                        closeDialog(dialog);
                        Intent intent = new Intent(this, GWebviewCommonActivity.class);
                        intent.putExtra("url", signoutUrl);
                        intent.putExtra("tokenCode", "RELEASED");
                        // Request code 6100 makes onActivityResult go to the intro screen whatever
                        // result the web view returns.
                        startActivityForResult(intent, 6100);
                        return;
                    } else {
                        message = signoutUrl;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt flag that catching InterruptedException clears.
                Thread.currentThread().interrupt();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // Reached on every outcome except an opened sign-out URL.
            MyUtils.oneButtonDialog(this, message, null);

        }, uiThreadExecutor);

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("dkdev", "GSettingActivity onActivityResult(" + requestCode + ", " + resultCode + ")");
        // The intro screen is opened for any result code once the sign-out web view returns.
        if(6100 == requestCode) {
            GServiceActivity.goIntro(this);
        } else if(1237 == requestCode) {
            // A cancelled PIN screen, or one that returns no data, does nothing.
            if(resultCode == RESULT_OK && data != null) {
                String controlToken = data.getStringExtra("controlToken");
                // Runs the withdrawal request off the main thread; any exception is caught inside
                // the task, so the future completes with null rather than failing.
                ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
                    JsonObject ret = null;
                    try {
                        ret = DKC.reqWithdrawal(this, controlToken).call();
                    } catch (HttpRequest.HttpRequestException e) {
                        e.printStackTrace();
                        Toast.showToastShort(this, R.string.instability_network);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                });

                // onFailure forwards null to onSuccess, so resultWithdrawal's failure branch
                // handles both a null result and a failed future.
                Futures.addCallback(future, new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        resultWithdrawal(result);
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        onSuccess(null);
                    }
                }, uiThreadExecutor);
            }

        } else if(1238 == requestCode) {
            if(resultCode == RESULT_OK && data != null) {
                String controlToken = data.getStringExtra("controlToken");
                // Same pattern as the release branch, but sends the pause request with the same
                // control token.
                ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
                    JsonObject ret = null;
                    try {
                        ret = DKC.resPhoneLock_Pin(this, controlToken).call();
                    } catch (HttpRequest.HttpRequestException e) {
                        e.printStackTrace();
                        Toast.showToastShort(this, R.string.instability_network);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return ret;
                });

                Futures.addCallback(future, new FutureCallback<JsonObject>() {
                    @Override
                    public void onSuccess(JsonObject result) {
                        // On success, BLE is disconnected and login data cleared before the lock;
                        // if secure storage is not installed, the pause still counts as done.
                        if(result != null) {
                            BleController.bleDisconnect(GSettingActivity.this);
                            CCSP.getInstance().clearLoginInfo(GSettingActivity.this);
                            try {
                                NewTeeStorage secureStorage = NewTeeStorage.getInstance();
                                boolean isInstalled = secureStorage.isInstalled(GSettingActivity.this);
                                if(isInstalled) {
                                    boolean lock = secureStorage.lock(GSettingActivity.this);
                                    if(lock) {
                                        MyUtils.oneButtonDialog(GSettingActivity.this, getString(R.string.service_paused), ()-> GServiceActivity.goIntro(GSettingActivity.this));
                                    } else {
                                        MyUtils.oneButtonDialog(GSettingActivity.this, getString(R.string.service_pause_fail), null);
                                    }
                                } else {
                                    MyUtils.oneButtonDialog(GSettingActivity.this, getString(R.string.service_paused), ()-> GServiceActivity.goIntro(GSettingActivity.this));
                                }
                            } catch (SecureStorageException e) {
                                // No dialog is shown in this case, and the screen stays as it is.
                                e.printStackTrace();
                            }
                        } else {
                            MyUtils.oneButtonDialog(GSettingActivity.this, getString(R.string.service_pause_fail), null);
                        }
                    }
                    @Override
                    public void onFailure(Throwable t) {
                        t.printStackTrace();
                        // Sends a failed future down the same path as a null result, which shows
                        // the pause failure dialog.
                        onSuccess(null);
                    }
                }, uiThreadExecutor);
            }

        }
    }
}
