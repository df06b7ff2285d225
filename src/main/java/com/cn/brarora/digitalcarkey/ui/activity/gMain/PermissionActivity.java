/*
 * Shows a permission screen whose button waits 500 ms, then has RequiredFeatures check
 * permissions. A result for request code 3 opens IntroActivity and closes this screen on
 * RESULT_OK, or shows a toast otherwise.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.IntroActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.RequiredFeatures;
import com.teldezo.digitalkeysdk.utils.Toast;

public class PermissionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        // A Handler created with no arguments is bound to the current thread's looper, here the
        // main thread, so the delayed check runs on the UI thread.
        findViewById(R.id.btnMenu).setOnClickListener(v -> new Handler().postDelayed(() -> RequiredFeatures.checkPermissions(PermissionActivity.this), 500));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are ignored.
        if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                startActivity(new Intent(this, IntroActivity.class));
                // Finishing removes this screen from the back stack behind the intro.
                finish();
            } else {
                Toast.showToastShort(this, "如需正常使用车辆相关功能，请授权相关权限");
            }
        }
    }
}
