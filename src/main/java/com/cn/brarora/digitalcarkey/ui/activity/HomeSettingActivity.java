/*
 * Lets the user choose which of two pages the main screen opens with; select holds the pending
 * choice in isShare and swaps the two radio images, and only OK stores it, so Back and Cancel
 * leave the saved mode unchanged.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityHomeSettingBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GMainActivity;

/**
 * The main screen's first page: the key's sharing or the remote control. The choice is kept with
 * GMainActivity.saveMainMode when OK is tapped.
 */
public class HomeSettingActivity extends BaseActivity {

    private ActivityHomeSettingBinding binding;
    /**
     * Pending choice, true for the share row; it is written to storage only on OK.
     */
    private boolean isShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With isExitApp set, no content is built and binding stays null, so none of the listeners
        // below exist.
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_setting);
        binding.llTitleBar.setBackOnClickListener(this::finish);

        binding.llShare.setOnClickListener(v -> select(true));
        binding.llBle.setOnClickListener(v -> select(false));
        binding.llBottomButton.setCancelOnClickListener(this::finish);
        binding.llBottomButton.setOkOnClickListener(() -> {
            GMainActivity.saveMainMode(getApplicationContext(), isShare);
            // The main screen builds its pages again when it comes back.
            GMainActivity.isChangeMainUI = true;
            finish();
        });

        // The stored mode is applied last, after binding exists, because select writes to its
        // image views.
        select(GMainActivity.loadMainMode(getApplicationContext()));
    }

    private void select(boolean share) {
        isShare = share;
        binding.ivShare.setImageResource(share ? android.R.drawable.radiobutton_on_background : android.R.drawable.radiobutton_off_background);
        binding.ivBle.setImageResource(share ? android.R.drawable.radiobutton_off_background : android.R.drawable.radiobutton_on_background);
    }
}
