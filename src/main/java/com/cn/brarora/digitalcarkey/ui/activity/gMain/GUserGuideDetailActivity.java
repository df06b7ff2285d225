/*
 * Shows one local HTML asset inside a MyWebViewFrament. The intent's "type" extra chooses the
 * page: 1 is the user agreement, 2 is the privacy agreement, and 0 or missing is a guide page
 * chosen from the menu view id sent by GUserGuideActivity. openWebView builds the asset URL,
 * passes it in the fragment's arguments under "mainUrl", and adds the fragment to the container.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGUserGuideDetailBinding;
import com.cn.brarora.digitalcarkey.hybrid.MyWebViewFrament;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GUserGuideDetailActivity extends BaseActivity {
    private ActivityGUserGuideDetailBinding viewBinding;
    /**
     * Created lazily on the first openWebView call and reused after that; onCreate takes only one
     * switch branch, so it is set up at most once per activity.
     */
    private MyWebViewFrament fragment; //사용법, 이용 약관, 개인정보 여러번 입력됨.
    /**
     * Three-thread pool owned by this activity and shut down in onDestroy.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("Service-%d").build());
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isExitApp) return;

        viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_user_guide_detail, null, false);
        setContentView(viewBinding.getRoot());
        viewBinding.llTitleBar.setBackOnClickListener(this::finish);

        //type - 1: 이용약관/ 2: 개인정보
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                //사용자 이용 약관
                String licenseUrl = getIntent().getStringExtra("url");
                // The URL extra is passed as subject, but type 1 always loads a fixed asset, so
                // its value does not change the page.
                openWebView(licenseUrl, 1);
                viewBinding.llTitleBar.setTitleText("《用户协议》");
                break;
            case 2:
                //개인정보 수집 및 이용안내
                String protocolUrl = getIntent().getStringExtra("url");
                // As with type 1, type 2 loads a fixed asset, so the URL extra does not change the
                // page.
                openWebView(protocolUrl, 2);
                viewBinding.llTitleBar.setTitleText("《隐私协议》");
                break;
            case 0:
                //사용법
                int mSelectedId = getIntent().getIntExtra("user_guide", 0);
                String mSelectedTitle = getIntent().getStringExtra("user_guide_title");
                setView(mSelectedId, mSelectedTitle);
                break;
        }
    }

    /**
     * 선택된 사용법 이동
     * @param selectedId 선택된 뷰
     * @param selectedTitle 선택된 뷰 텍스트
     */
    private void setView(int selectedId, String selectedTitle)
    {
        switch (selectedId){
            case R.id.btn_introduce_digitalkey_tv:
                //디지털키 소개
                openWebView("01", 0);
                break;
            case R.id.btn_support_device_vehicle_tv:
                //지원 가능한 차량
                openWebView("02", 0);
                break;
            case R.id.btn_support_device_phone_tv:
                //지원 가능한 단말
                openWebView("03", 0);
                break;
            case R.id.btn_settings_phonekey_tv:
                //휴대폰 키 설정
                openWebView("04_01", 0);
                break;
            case R.id.btn_settings_cardkey_tv:
                //카드키 설정
                openWebView("04_02", 0);
                break;
            case R.id.btn_use_door_tv:
                //도어
                openWebView("05_01", 0);
                break;
            case R.id.btn_use_power_tv:
                //파워
                openWebView("05_02", 0);
                break;
            case R.id.btn_use_control_tv:
                //제어 방법
                openWebView("05_03", 0);
                break;
            case R.id.btn_use_key_share_tv:
                //키공유
                openWebView("05_04", 0);
                break;
            case R.id.btn_use_delete_key_tv:
                //키삭제
                openWebView("05_05", 0);
                break;
            case R.id.btn_auth_and_install_tv:
                //인증 및 설치
                openWebView("06", 0);
                break;
            case R.id.btn_precautions_tv:
                //유의사항
                openWebView("07", 0);
                break;
        }

        // Falls back to the generic guide title when the label extra is missing or empty.
        viewBinding.llTitleBar.setTitleText(TextUtils.isEmpty(selectedTitle) ? getString(R.string.title_user_guide) : selectedTitle);
    }

    /**
     * 번들로 웹뷰 데이터 전송
     * @param subject 사용법 파일 번호
     * @param type 0: 사용법 / 1: 이용약관 / 2: 개인정보
     */
    private void openWebView(String subject, int type){
        // Stays empty for any type other than 0, 1 or 2, and the fragment then gets an empty
        // "mainUrl".
        String mainUrl = "";
        switch (type) {
            case 0:
                // Only a string is substituted, so the locale does not change the result.
                mainUrl = String.format(Locale.KOREA, "file:///android_asset/guides/guide%s.html", subject);

                break;
            case 1:
                mainUrl = "file:///android_asset/user_agreement.html";
                break;
            case 2:
                mainUrl = "file:///android_asset/privacy_agreement.html";
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("mainUrl", mainUrl);
        if(fragment == null) {
            fragment = new MyWebViewFrament();
        }

        // Arguments must be set before the fragment is attached; here that holds because
        // openWebView runs once per onCreate.
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.fragmentHodler, fragment);
        // Commits even if the activity's state has already been saved, accepting that the
        // transaction may not survive a state restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {

        // Stops the pool from taking new work, then drops the executor references before the base
        // class tears down.
        if(listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;

        super.onDestroy();
    }
}
