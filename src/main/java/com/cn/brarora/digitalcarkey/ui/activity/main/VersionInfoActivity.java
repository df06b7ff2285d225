/*
 * Compares the stored newAppVersion with the installed version through version2int. The button
 * then becomes either a disabled latest-version label or an enabled update button that calls
 * goMarket. Both static helpers are public and use no state of the screen.
 */
package com.cn.brarora.digitalcarkey.ui.activity.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityVersionInfoBinding;
import com.cn.brarora.digitalcarkey.storage.MyDataStorage;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.teldezo.digitalkeysdk.utils.PackageUtil;

/**
 * The app's version, with the store's page when the intro reply named a newer one.
 */
public class VersionInfoActivity extends BaseActivity {

    private ActivityVersionInfoBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isExitApp) {
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_version_info);
        binding.llTitleBar.setBackOnClickListener(this::finish);

        // The installed version name is shown and is also the baseline for the comparison.
        String version = PackageUtil.getApplicationVersionName(getApplicationContext(), getPackageName());
        binding.tvVersion.setText(getString(R.string.label_current_version, version));

        // An equal version counts as latest; a missing or unreadable newAppVersion reads as 0 and
        // so never beats the installed one.
        boolean latest = version2int(MyDataStorage.getInstance(this).newAppVersion) <= version2int(version);
        binding.btnVersion.setText(latest ? R.string.label_latest_version : R.string.button_caption_update);
        binding.btnVersion.setEnabled(!latest);
        binding.btnVersion.setOnClickListener(v -> {
            blockDoubleClick(v);
            goMarket(this, getPackageName());
        });
    }

    /**
     * A version "major.minor.patch" as a number that orders as the versions do (three digits a
     * part); a missing or unreadable part counts 0.
     */
    public static int version2int(String version) {
        // A null version acts as having no parts, giving 0.
        String[] parts = version == null ? new String[0] : version.split("\\.");
        int value = 0;
        for (int i = 0; i < 3; i++) {
            int part = 0;
            if (i < parts.length) {
                try {
                    part = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            // Each part shifts the sum by three digits: "1.2.10" gives 1002010 and "1.3" gives
            // 1003000, so 1.3 ranks above 1.2.10.
            value = value * 1000 + part;
        }
        return value;
    }

    /**
     * Opens the app's page of the store (its web page when no store app is there).
     */
    public static void goMarket(Context context, String packageName) {
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; a flag of 0 adds nothing.
        int flags = context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(flags));
        } catch (ActivityNotFoundException e) {
            // With no app to handle market links, the same page opens on the web.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(flags));
        }
    }
}
