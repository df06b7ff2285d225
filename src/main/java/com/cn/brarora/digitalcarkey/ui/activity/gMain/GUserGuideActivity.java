/*
 * Runs the user-guide menu. Twelve topic items open GUserGuideDetailActivity with their view id
 * and label. Two headers expand or collapse their sub-lists, and the rest open notices, message
 * history, the tutorial, or the phone dialer with the customer centre number. A new-message
 * indicator is refreshed in onCreate and again in onResume, so it reflects messages read on
 * another screen.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGUserGuideBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.NoticeActivity;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.Constant;
import com.cn.brarora.digitalcarkey.ui.activity.serviceInfo.InfoActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GUserGuideActivity extends BaseActivity {
    private ActivityGUserGuideBinding viewBinding;
    /**
     * Three-thread pool named "GUserGuideActivity-N", owned by this activity and shut down in
     * onDestroy.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("GUserGuideActivity-%d").build());
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(isExitApp) return;
        viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_user_guide, null, false);
        setContentView(viewBinding.getRoot());

        // Eighteen menu views share the press effect and btnClick; the switch in btnClick decides
        // what each one does.
        View[] views = {
                viewBinding.btnNoticeTv
                , viewBinding.btnMessageHistoryLinearlayout
                , viewBinding.btnIntroduceDigitalkeyTv
                , viewBinding.btnSupportDeviceVehicleTv
                , viewBinding.btnSupportDevicePhoneTv
                , viewBinding.btnSettingsTv
                , viewBinding.btnSettingsPhonekeyTv
                , viewBinding.btnSettingsCardkeyTv
                , viewBinding.btnUseTv
                , viewBinding.btnUseDoorTv
                , viewBinding.btnUsePowerTv
                , viewBinding.btnUseControlTv
                , viewBinding.btnUseKeyShareTv
                , viewBinding.btnUseDeleteKeyTv
                , viewBinding.btnAuthAndInstallTv
                , viewBinding.btnPrecautionsTv
                , viewBinding.btnTutorialTv
                , viewBinding.btnCustomerTv
        };

        for (View view : views) {
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::btnClick);
        }

        viewBinding.llTitleBar.setBackOnClickListener(this::finish);

        setMessageIndicator();
    }

    /**
     * to show indicator view when new message exists.
     */
    private void setMessageIndicator() {
        // GONE rather than INVISIBLE, so the indicator takes no layout space when there is no new
        // message.
        viewBinding.llNewMessage.setVisibility(GMessageHistoryActivity.loadNewMessage(getApplicationContext()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every return to this screen, for example after message history has
        // marked messages as read.
        setMessageIndicator();
    }

    @Override
    public void onDestroy() {
        // Stops the pool from taking new work, then drops the references before the base class
        // tears down.
        if(listeningExecutorService != null) {
            listeningExecutorService.shutdown();
        }
        listeningExecutorService = null;
        executorService = null;
        uiThreadExecutor = null;

        super.onDestroy();
    }


    /**
     * 리스트 확장 / 축소
     * @param view 대상 리스트 뷰
     * @param icon 대상 리스트 화살표 아이콘
     */
    private void expandView(View view, ImageView icon) {
        // Only VISIBLE counts as open; INVISIBLE or GONE lists are expanded. The arrow icon is
        // swapped to match the new state.
        if(view.getVisibility() == View.VISIBLE) {
            MyUtils.collapse(view);
            icon.setImageResource(R.drawable.g_list_icon_open);
        } else {
            MyUtils.expand(view);
            icon.setImageResource(R.drawable.g_list_icon_close);
        }
    }

    /**
     * 메뉴 선택 시 페이지 이동
     * @param view 선택 메뉴 아이템뷰
     */
    private void btnClick(View view)
    {
        blockDoubleClick(view);
        // The case labels need the R.id values to be constant expressions, as they are in an
        // application module.
        switch (view.getId())
        {
            case R.id.btn_notice_tv:
                startActivity(new Intent(this, NoticeActivity.class));
                break;
            case R.id.btn_message_history_linearlayout:
                startActivity(new Intent(this, GMessageHistoryActivity.class));
                break;
            case R.id.btn_introduce_digitalkey_tv:
            case R.id.btn_support_device_vehicle_tv:
            case R.id.btn_support_device_phone_tv:
            case R.id.btn_settings_phonekey_tv:
            case R.id.btn_settings_cardkey_tv:
            case R.id.btn_use_door_tv:
            case R.id.btn_use_power_tv:
            case R.id.btn_use_control_tv:
            case R.id.btn_use_key_share_tv:
            case R.id.btn_use_delete_key_tv:
            case R.id.btn_auth_and_install_tv:
            case R.id.btn_precautions_tv:
                // All twelve ids here are TextViews, so the cast holds. The "user_guide" id is
                // what GUserGuideDetailActivity maps to a page, and no "type" extra is sent, so it
                // defaults to the guide branch there.
                Intent intent = new Intent(this, GUserGuideDetailActivity.class);
                intent.putExtra("user_guide", view.getId());
                intent.putExtra("user_guide_title", ((TextView)view).getText().toString());
                startActivity(intent);
                break;
            case R.id.btn_settings_tv:
                //Set
                expandView(viewBinding.linearlayoutSettingsDetail, viewBinding.iconListDropSettings);
                break;
            case R.id.btn_use_tv:
                //Use
                expandView(viewBinding.linearlayoutUseDetail, viewBinding.iconListDropUse);
                break;
            case R.id.btn_tutorial_tv:
                //사용법 shortcut 실행
                try {
                    // Opens the full tutorial; any exception while starting it is ignored.
                    Intent infoIntent = new Intent(this, InfoActivity.class);
                    infoIntent.putExtra("INFO_TYPE", Constant.InfoType.WHOLE_INFO);
                    startActivity(infoIntent);
                } catch (Exception ignore) { }
                break;
            case R.id.btn_customer_tv:
                //고객센터 shortcut 실행
                try {
                    // ACTION_DIAL only pre-fills the number from the string resource in the dialer
                    // and needs no call permission; if no app can handle it, the exception is
                    // printed.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(getString(R.string.customer_center_tel))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
