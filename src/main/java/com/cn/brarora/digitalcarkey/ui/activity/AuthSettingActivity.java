/*
 * Shows two options, each with a press effect, and on a tap opens either the add-vehicle
 * authentication screen or the first PIN-change step. Both taps go through one handler, which
 * picks the target by comparing the tapped view.
 */
package com.cn.brarora.digitalcarkey.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityAuthSettingBinding;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GAddVehicleTsAuthActivity;
import com.teldezo.digitalkeysdk.utils.ViewPressEffectHelper;

/**
 * Authentication settings: a new vehicle's authentication (the add-vehicle screen) and the PIN
 * change.
 */
public class AuthSettingActivity extends BaseActivity {

    private ActivityAuthSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity sets isExitApp and starts closing the task when the activity is re-created
        // after the process was lost, so the layout is never set up.
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth_setting);
        binding.llTitleBar.setBackOnClickListener(this::finish);

        for (View view : new View[]{binding.btnNewCarRegLinearlayout, binding.btnChangePinRelativelayout}) {
            ViewPressEffectHelper.attach(view);
            view.setOnClickListener(this::btnClick);
        }
    }

    private void btnClick(View view) {
        // The tapped view stays unclickable for 500 ms, so a quick second tap does not start the
        // screen twice.
        blockDoubleClick(view);
        if (view.equals(binding.btnNewCarRegLinearlayout)) {
            startActivity(new Intent(this, GAddVehicleTsAuthActivity.class));
        } else if (view.equals(binding.btnChangePinRelativelayout)) {
            startActivity(new Intent(this, ChangePinActivity1.class));
        }
    }
}
