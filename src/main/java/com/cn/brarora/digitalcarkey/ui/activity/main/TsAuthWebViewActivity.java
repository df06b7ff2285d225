/*
 * Hosts a WebView fragment that renders the HTML passed as the htmlBody intent extra, and reports
 * back to the caller through the activity result. A back press in the web view ends with
 * RESULT_CANCELED, and a close-window request ends with RESULT_OK. Links that parse as intents for
 * an installed app are launched outside the WebView.
 */
package com.cn.brarora.digitalcarkey.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityWebviewCommonBinding;
import com.cn.brarora.digitalcarkey.hybrid.MyWebViewFrament;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;

public class TsAuthWebViewActivity extends BaseActivity {
    public static final String TAG_TS_AUTH_WEBVIEW_ACTIVITY = TsAuthWebViewActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityWebviewCommonBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_webview_common, null, false);
        setContentView(binding.getRoot());
        // With no extra or an empty body, no fragment is added and the screen shows only the
        // inflated layout.
        if(getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("htmlBody"))){
            String htmlBody = getIntent().getStringExtra("htmlBody");
            Bundle bundle1 = new Bundle();
            bundle1.putString("htmlBody", htmlBody);

            MyWebViewFrament myWebViewFrament = new MyWebViewFrament();
            myWebViewFrament.setArguments(bundle1);
            myWebViewFrament.setWebViewListener(webViewListener);

            androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft;
            ft = fm.beginTransaction();
            ft.add(R.id.fragmentHodler, myWebViewFrament);
            // commitAllowingStateLoss permits the add even if the activity state has already been
            // saved.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private MyWebViewFrament.WebViewListener webViewListener = new MyWebViewFrament.WebViewListener() {
        @Override
        public boolean onBackPressed() {
            Log.d(TAG_TS_AUTH_WEBVIEW_ACTIVITY, "onBackPressed: ");
            // The result is set before finish, so the caller receives RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
            return false;
        }

        @Override
        public void onCloseWindow(WebView view) {
            // The web page closing its window counts as success, so the caller receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onPageFinished(String url) {
            Log.d(TAG_TS_AUTH_WEBVIEW_ACTIVITY, "onPageFinished: " + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG_TS_AUTH_WEBVIEW_ACTIVITY, "shouldOverrideUrlLoading: " + url);
            try {
                // hand intent:// links over to the target app when it is installed
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (intent != null && intent.getPackage() != null && getPackageManager().getLaunchIntentForPackage(intent.getPackage()) != null) {
                    // Clearing the component and selector leaves resolution to the package and the
                    // browsable category, and the mask strips every URI-grant flag from the link.
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                    startActivity(intent);
                    // Returning true tells the WebView not to load the URL itself.
                    return true;
                }
                return false;
            } catch (Exception e) {
                Log.e(TAG_TS_AUTH_WEBVIEW_ACTIVITY, "shouldOverrideUrlLoading", e);
                return true;
            }
        }
    };
}
