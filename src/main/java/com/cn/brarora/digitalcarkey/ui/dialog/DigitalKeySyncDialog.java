/*
 * Runs a vehicle sync in an activity shown as a modal dialog, then closes itself. onCreate reads
 * the "targets" array from the Intent, records a timestamp, may drop the BLE link, and submits
 * ParsingCarSync.reqVerifyCarInfo to a two-thread pool. The future's callbacks call finish() on
 * success and on failure alike. RESULT_OK is set before any of this, so every exit reports OK.
 * onDestroy shuts the pool down and stamps lastSyncTimestamp again.
 */
package com.cn.brarora.digitalcarkey.ui.dialog;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingCarSync;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GVehicleListActivity;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.bluetooth.BleController;
import com.teldezo.digitalkeysdk.controller.VehicleController;

import java.util.Date;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DigitalKeySyncDialog extends BaseActivity {

    /**
     * Static and shared by all instances. It holds epoch milliseconds from Date.getTime(), written
     * both when a sync dialog is created and when it is destroyed.
     */
    public static long lastSyncTimestamp;

    /**
     * Dialog 실행코드 설명은 아래 주석을 참고해 주세요
     * <p>
     * 전송하고자 하는 Targets 값을 Intent extras 값에 넣어주면 전송을 수행합니다.
     * 꼭 Activity Result를 받아서 처리해 주세요 (RESULT_OK 가 맞는 경우)
     * -------------------------------------------------
     * Intent intent = new Intent(this, DigitalKeySyncDialog.class);
     * intent.putExtra("targets", new String[] {""} ); // [메인차주의 경우 VRN 값이 없을때 "" 입력 / 대리인의 경우 VRN 값 필수]
     * startActivityForResult(intent, 0x0e8f);
     * -------------------------------------------------------------
     * onActivityResult 에서 처리
     * ----------------------------------------------------------------------------
     * if (requestCode == 0x0e8f) { // RESULT_OK 인 경우
     *    :
     *    :
     * }
     * -------------------------------------------------------------------------------
     */

    private ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat("DigitalKeySyncDialog-%d").build());
    /**
     * The Guava decorator makes submit return a ListenableFuture. The same service is also handed
     * to ParsingCarSync.
     */
    private ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    /**
     * Passed to Futures.addCallback, so the completion handlers that call finish() run through
     * this executor and not on a pool thread.
     */
    private Executor uiThreadExecutor = new UiThreadExecutor();
    String[] targets;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature throws IllegalStateException once content has been added. The
        // exception is swallowed so the dialog still opens with default window settings.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {}

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_digital_key_sync);
        GVehicleListActivity.isChangeListUI = true; // 차량 리스트를 갱신해준다.
        setFinishOnTouchOutside(false);
        // Set before the targets check, so even the early finish below returns RESULT_OK to the
        // caller.
        setResult(RESULT_OK);

        lastSyncTimestamp = new Date().getTime();

        targets = getIntent().getStringArrayExtra("targets");
        // With no targets extra there is nothing to sync. The activity closes at once, and the BLE
        // link and the main UI flag are left untouched.
        if (targets == null) {
            finish();
            return;
        }
        bleDisconnect(this);
        // The main screen is flagged for a redraw unless the caller passes noChangeMainUI=true; a
        // missing extra defaults to false, which means redraw.
        GMainActivity.isChangeMainUI = !getIntent().getBooleanExtra("noChangeMainUI", false);

        showProgressDialog(true, true);
        // goNext is empty, so completion is observed only through the future below.
        ParsingCarSync parsingCarSync = new ParsingCarSync(this, listeningExecutorService, new CommonListener() {
            @Override
            public void goNext() {

            }
        });

        // The Boolean result is never inspected: true, false and an exception all end in finish().
        ListenableFuture<Boolean> future = listeningExecutorService.submit(parsingCarSync::reqVerifyCarInfo);
        Futures.addCallback(future, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                finish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                throwable.printStackTrace();
                finish();
            }
        }, uiThreadExecutor);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // shutdown() accepts no new tasks but lets a running reqVerifyCarInfo complete; the fields
        // are nulled afterwards.
        if (listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
        lastSyncTimestamp = new Date().getTime();
    }

    /**
     * Back is swallowed, and outside touches are disabled above. The dialog therefore closes only
     * from the future callbacks or the missing-targets path.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    /**
     * The link is dropped only when VehicleController reports that the targets belong to the main
     * vehicle list.
     */
    private void bleDisconnect(Activity activity) {
        if (VehicleController.getInstance().isMainVehicleList(activity, targets)) {
            BleController.bleDisconnect(activity);
        }
    }
}
