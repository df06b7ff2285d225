package com.cn.brarora.digitalcarkey.ui.dialog;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.DialogSimpleAlertBinding;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;

/**
 * Shows a one-button alert activity built from the Intent extras title, message, buttonText and
 * offline. An empty or missing title falls back to the app's full name, and button text falls back
 * to the system OK string. The sub text is shown only when offline is non-empty. The button
 * finishes the activity, and touches outside do not.
 */
public class SimpleAlertActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature throws IllegalStateException if content already exists. The
        // exception is ignored so the alert still opens.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (IllegalStateException e) {}
        super.onCreate(savedInstanceState);

        DialogSimpleAlertBinding view = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_simple_alert, null, false);
        setContentView(view.getRoot());
        setFinishOnTouchOutside(false);

        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String okButtonText = getIntent().getStringExtra("buttonText");
        String offline = getIntent().getStringExtra("offline");

        if( TextUtils.isEmpty(title) ) {
            title = getString(R.string.app_full_name);
        }
        if( TextUtils.isEmpty(okButtonText) ) {
            okButtonText = getString(android.R.string.ok);
        }

        // An empty or missing offline extra hides the sub text and clears it. Otherwise the sub
        // text shows offline's value.
        view.messageSubTextView.setVisibility(TextUtils.isEmpty(offline) ? View.GONE : View.VISIBLE);
        view.messageSubTextView.setText(TextUtils.isEmpty(offline) ? "" : offline);

        view.titleTextView.setText(title);
        // message has no fallback; a missing extra leaves the text view empty.
        view.messageTextView.setText(message);

        view.llBottomButton.setOkBtnText(okButtonText);
        view.llBottomButton.setOkOnClickListener(this::finish);
    }

    @Override
    public void onBackPressed() {
        // Unlike DigitalKeySyncDialog, back keeps the default behaviour and closes the alert.
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
