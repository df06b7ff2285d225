/*
 * Shows the details of one shared phone key and lets the user delete it while the key is still
 * active. The vehicleUid and phoneKeyInfo intent extras supply the nominee's name, masked phone
 * number, validity period and permissions, which are shown through ShareInfoFragment helpers.
 * Deletion takes two steps: confirming the dialog calls ShareFragment.reqDeletePhoneKey_Auth, and
 * a later OK result for request code 1 carries a controlToken into
 * ShareFragment.reqDeletePhoneKey, which is handed listener for its outcome. The two-thread pool
 * and the UI executor are shared with those helpers and shut down in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityDkDetailInfoBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareFragment;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.fragment.ShareInfoFragment;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.storage.PhoneKeyInfo;
import com.teldezo.digitalkeysdk.storage.PhoneKeyStatus;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class DkDetailInfoActivity extends BaseActivity {

    public ActivityDkDetailInfoBinding binding;
    private String vehicleUid;
    private PhoneKeyInfo phoneKeyInfo;

    /**
     * Created together with the activity, even when onCreate returns early, so onDestroy always
     * has a pool to shut down.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(2, new ThreadFactoryBuilder().setNameFormat("DkDetailInfoActivity-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(isExitApp) {
            return;
        }

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_dk_detail_info, null, false);
        setContentView(binding.getRoot());


        Intent intent = getIntent();
        // Without extras there is nothing to show, so the activity closes at once.
        if(intent != null && intent.getExtras() != null) {

            vehicleUid = (String)intent.getExtras().get("vehicleUid");
            phoneKeyInfo = (PhoneKeyInfo)intent.getExtras().get("phoneKeyInfo");

            ShareInfoFragment.setProfileName(this, listeningExecutorService, uiThreadExecutor, phoneKeyInfo.getNomineeName(), phoneKeyInfo.getNomineeHP(), phoneKeyInfo.getNomineeUserID(), binding.ivProfileImage, binding.tvShareFamilyName);

            binding.tvSharedName.setText(String.format(Locale.getDefault(), getString(R.string.label_share_name_tail), phoneKeyInfo.getNomineeName()));
            binding.tvSharedPhone.setText(ShareInfoFragment.formatMaskPhone(this, phoneKeyInfo.getNomineeHP()));
            binding.tvSharedStartDate.setText(ShareInfoFragment.getDateTimeFormate(phoneKeyInfo.getPermitFromDateFormatDate(), getString(R.string.datetime_full_format)));
            binding.tvSharedEndDate.setText(ShareInfoFragment.getDateTimeFormate(phoneKeyInfo.getPermitToDateFormatDate(), getString(R.string.datetime_full_format)));

            // The four command layouts are passed in this fixed order, together with the vehicle
            // info read from the database for vehicleUid.
            LinearLayout[] layouts = new LinearLayout[]{binding.layoutSharedCommand10, binding.layoutSharedCommand20, binding.layoutSharedCommand30, binding.layoutSharedCommand40};
            ShareInfoFragment.setPermission(this, phoneKeyInfo.getPermissions(), layouts, getVehicleInfoFromDB(vehicleUid));

            binding.llTitleBar.setBackOnClickListener(() -> finish());

            PhoneKeyStatus status = phoneKeyInfo.getStatus();
            // Only keys in the SHARING, USE or RESERVE state get a delete button; for any other
            // status the bottom bar is hidden.
            if(status == PhoneKeyStatus.SHARING || status == PhoneKeyStatus.USE || status == PhoneKeyStatus.RESERVE) {
                // Tapping OK opens a confirmation dialog. Only its positive action starts
                // deletion; the negative action does nothing.
                binding.llBottomButton.setOkOnClickListener(() -> MyUtils.twoButtonDialog(this, R.string.title_delete_key, R.string.confirm_delete_keys, () -> {
                    ShareFragment.reqDeletePhoneKey_Auth(this, null, phoneKeyInfo);
                }, () -> {}));
                binding.llBottomButton.setVisibility(View.VISIBLE);
            } else {
                binding.llBottomButton.setVisibility(View.GONE);
            }

        } else {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case 1: {
                // Any result other than RESULT_OK, including a cancel, ends the flow without
                // deleting anything.
                if(resultCode != Activity.RESULT_OK) {
                    return;
                }

                // The token comes from the result intent. The vehicle, key, executors and listener
                // are handed to the delete request, and the outcome comes back through listener.
                ShareFragment.reqDeletePhoneKey(this, data.getStringExtra("controlToken"), vehicleUid, phoneKeyInfo, listeningExecutorService, uiThreadExecutor, listener);
                break;
            }

            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    private CommonListener listener = new CommonListener() {
        @Override
        public void goNext(boolean isNext) {
            if(isNext) {
                MyUtils.oneButtonDialog(DkDetailInfoActivity.this, R.string.share_key_delete_success_title, R.string.share_key_delete_success_message, () -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
                return;
            }
            MyUtils.oneButtonDialog(DkDetailInfoActivity.this, getString(R.string.label_share_delete_fail), () -> {
                showProgressDialog(false);
            });
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the pool through its decorator, then drops the references before the base class
        // tears down.
        listeningExecutorService.shutdown();
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();
    }
}
