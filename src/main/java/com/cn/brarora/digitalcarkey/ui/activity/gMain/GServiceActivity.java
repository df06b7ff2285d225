/*
 * Service and information screen: every row opens a detail screen. Four rows open
 * ServiceAgreementActivity with a different termsDvCd value. The user and privacy rows open
 * GUserGuideDetailActivity with type 1 or 2, and another row opens version info. A badge is shown
 * unless the stored updateType is "N", and the installed version name is displayed. The static
 * goIntro helper ends the caller's task and restarts at IntroActivity, optionally asking it to go
 * to login.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGServiceBinding;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.ServiceAgreementActivity;
import com.cn.brarora.digitalcarkey.ui.activity.main.VersionInfoActivity;
import com.teldezo.digitalkeysdk.utils.PackageUtil;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GServiceActivity extends BaseActivity {

    private ActivityGServiceBinding L;
    /**
     * Three-thread pool; onDestroy shuts it down and clears these references.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("Service-%d").build());
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When BaseActivity has flagged an exit, setup stops here and L stays null.
        if (isExitApp)
            return;

        L = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_service, null, false);
        setContentView(L.getRoot());

        // Every row gets the press effect and shares btnClick, which tells them apart by view.
        View[] views = {L.btnVersionLinearlayout, L.btnAgreementLinearlayout, L.btnPersonalLinearlayout, L.btnPersonal2Linearlayout, L.btnLicenseLinearlayout, L.btnUserAgreement, L.btnPrivacyAgreement};
        for (View v : views) {
            ViewPressEffectHelper.attach(v);
            v.setOnClickListener(this::btnClick);
        }

        L.llTitleBar.setBackOnClickListener(this::finish);

        // The badge is hidden only for exactly "N"; any other value, including null, shows it.
        L.llNewIcon.setVisibility("N".equals(MyDataStorage.getInstance(this).updateType) ? View.GONE : View.VISIBLE);

        String version = PackageUtil.getApplicationVersionName(getApplicationContext(), getPackageName());
        L.tvVersion.setText(version);
    }


    @Override
    public void onDestroy() {
        if (listeningExecutorService != null)
            listeningExecutorService.shutdown();
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();
    }


    private void btnClick(View view) {
        // blockDoubleClick runs before dispatch for every row.
        blockDoubleClick(view);
        if (view.equals(L.btnVersionLinearlayout)) {
            startActivity(new Intent(this, VersionInfoActivity.class));
        } else if (view.equals(L.btnAgreementLinearlayout)) {
            Intent intent = new Intent(this, ServiceAgreementActivity.class);
            // The termsDvCd value is what tells ServiceAgreementActivity which text to show; each
            // row passes its own value.
            intent.putExtra("termsDvCd", "01014");
            startActivity(intent);
        } else if (view.equals(L.btnPersonalLinearlayout)) {
            Intent intent = new Intent(this, ServiceAgreementActivity.class);
            intent.putExtra("termsDvCd", "02011");
            startActivity(intent);
        } else if (view.equals(L.btnPersonal2Linearlayout)) {
            Intent intent = new Intent(this, ServiceAgreementActivity.class);
            intent.putExtra("termsDvCd", "03011");
            startActivity(intent);
        } else if (view.equals(L.btnLicenseLinearlayout)) {
            Intent intent = new Intent(this, ServiceAgreementActivity.class);
            intent.putExtra("termsDvCd", "licenses");
            startActivity(intent);
        } else if (view.equals(L.btnPrivacyAgreement)) {
            Intent intent = new Intent(this, GUserGuideDetailActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.equals(L.btnUserAgreement)) {
            Intent intent = new Intent(this, GUserGuideDetailActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    public static void goIntro(BaseActivity activity) {
        // The one-argument form never adds the goLogin extra.
        goIntro(activity, false);
    }
    public static void goIntro(BaseActivity activity, boolean isGoLogin) {
        if (activity == null)
            return;

        // The caller's task is finished before IntroActivity is started with clear-top, single-top
        // and no-animation flags; goLogin is added only when requested.
        activity.finishAndRemoveTaskCompat();
        Intent intent = new Intent(activity, IntroActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (isGoLogin)
            intent.putExtra("goLogin", true);
        activity.startActivity(intent);
    }

}
