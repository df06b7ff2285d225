/*
 * Settings screen with two check boxes that turn the haptic and sound feedback on or off. Each box
 * starts from the value HapticUtils or SoundUtils loads, and each click saves the box's new state
 * right away. No other save step exists.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityGEffectBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.HapticUtils;
import com.teldezo.digitalkeysdk.utils.SoundUtils;

public class GEffectActivity extends BaseActivity {

    private ActivityGEffectBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the base class's isExitApp flag set, no layout is inflated and init never runs.
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_g_effect, null, false);
        setContentView(binding.getRoot());
        binding.llTitleBar.setBackOnClickListener(this::finish);
        // onCreate runs on the UI thread, so runOnUiThread runs init at once rather than posting
        // it.
        runOnUiThread(this::init);

    }

    private void init() {
        Typeface tfLLRegular = Typeface.createFromAsset(getAssets(), "fonts/GenesisSansHeadCN-Regular.otf");
        for (CheckBox checkBox : new CheckBox[]{binding.cbHaptic, binding.cbSoundEffect}) {
            MyUtils.setCheckTextType(getApplicationContext(), checkBox);
            checkBox.setTypeface(tfLLRegular);
        }
        binding.cbHaptic.setChecked(HapticUtils.loadHapticEffect(this));
        // A CheckBox toggles before its click listener runs, so isChecked here is the newly chosen
        // value that gets saved.
        binding.cbHaptic.setOnClickListener(v -> HapticUtils.saveHapticEffect(this, binding.cbHaptic.isChecked()));
        binding.cbSoundEffect.setChecked(SoundUtils.loadSoundEffect(this));
        binding.cbSoundEffect.setOnClickListener(v -> SoundUtils.saveSoundEffect(this, binding.cbSoundEffect.isChecked()));
    }

}
