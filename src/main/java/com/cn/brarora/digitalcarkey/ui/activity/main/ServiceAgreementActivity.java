/*
 * Displays one terms document, chosen by the termsDvCd intent extra, inside a WebView fragment,
 * under a title bar whose title matches the document. For the three numbered codes, the text is
 * first fetched through GServiceEnrollActivity on this activity's three-thread executor. The fetch
 * callback then posts showTerms after 100 ms, and showTerms reads the text back with loadTermInfo.
 * The licenses code skips the fetch and reads an HTML file from the app assets instead. The
 * executor is shut down in onDestroy.
 */
package com.cn.brarora.digitalcarkey.ui.activity.main;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityWebviewCommonBinding;
import com.cn.brarora.digitalcarkey.hybrid.MyWebViewFrament;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.ui.activity.gCommon.CommonListener;
import com.cn.brarora.digitalcarkey.ui.activity.gMain.GServiceEnrollActivity;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ServiceAgreementActivity extends BaseActivity {

    /**
     * Codes 01014 and 02011 are fetched through loadAgreements, and 03011 through
     * loadPersonCollects.
     */
    public static final String TERM_CODE_03011 = "03011";
    public static final String TERM_CODE_02011 = "02011";
    public static final String TERM_CODE_01014 = "01014";
    /**
     * Also used as the asset file name, read as licenses.html.
     */
    public static final String TERM_CODE_LICENSE = "licenses";
    public static final String TERM_CODE = "termsDvCd";
    private String termsDvCd;
    /**
     * Threads are named ServiceAgreementActivity-0 through ServiceAgreementActivity-2. Both
     * loaders receive this pool through the listening decorator below.
     */
    ScheduledExecutorService executorService = Executors.newScheduledThreadPool(3, new ThreadFactoryBuilder().setNameFormat("ServiceAgreementActivity-%d").build());
    ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebviewCommonBinding binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_webview_common, null, false);
        setContentView(binding.getRoot());
        // Reloads the login info from its file and sets it into CCSP before any terms are fetched.
        CCSP.getInstance().setGaLoginInfo(this, CCSP.getInstance().loadLoginInfoWithFile(this));
        // Falls back to the app's full name when the code is missing or matches none of the four.
        int title = R.string.app_full_name;
        termsDvCd = getIntent().getStringExtra(TERM_CODE);
        if (TERM_CODE_01014.equals(termsDvCd)) {
            title = R.string.enroll_service_agreement_subject;
        } else if (TERM_CODE_02011.equals(termsDvCd)) {
            title = R.string.enroll_service_personal_subject;
        } else if (TERM_CODE_03011.equals(termsDvCd)) {
            title = R.string.enroll_service_personal2_subject;
        } else if (TERM_CODE_LICENSE.equals(termsDvCd)) {
            title = R.string.label_menulist_license;
        }
        binding.llTitleBar.setTitleText(title);
        // The back button only finishes the activity and sets no result.
        binding.llTitleBar.setBackOnClickListener(() -> {
            ServiceAgreementActivity.this.finish();
        });
        binding.llTitleBar.setVisibility(View.VISIBLE);
        loadTerms();
    }

    private void loadTerms() {
        // termsDvCd comes straight from the intent extra; a missing or unknown code shows nothing.
        if (termsDvCd == null) {
            return;
        }
        // A switch on a String compares with equals, so the null check above is required, since a
        // null would throw here.
        switch (termsDvCd) {
            case TERM_CODE_01014:
            case TERM_CODE_02011:
                GServiceEnrollActivity.loadAgreements(this, listeningExecutorService, uiThreadExecutor, new CommonListener() {
                    @Override
                    public void goNext() {
                        // The Handler binds to the looper of the thread that calls goNext, and
                        // showTerms runs on it 100 ms later.
                        new Handler().postDelayed(() -> {
                            ServiceAgreementActivity.this.showTerms();
                        }, 100);
                    }
                });
                break;
            case TERM_CODE_03011:
                GServiceEnrollActivity.loadPersonCollects(this, listeningExecutorService, uiThreadExecutor, new CommonListener() {
                    @Override
                    public void goNext() {
                        new Handler().postDelayed(() -> {
                            ServiceAgreementActivity.this.showTerms();
                        }, 100);
                    }
                });
                break;
            case TERM_CODE_LICENSE:
                // Licenses need no fetch, so the fragment is added right away.
                showTerms();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets a fetch already queued finish but rejects new work.
        listeningExecutorService.shutdown();
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();
    }

    private void showTerms() {
        Bundle bundle1 = new Bundle();
        String htmlBody;
        // Numbered codes read the text that the loader stored, looked up by the same code.
        if (TERM_CODE_LICENSE.equals(termsDvCd)) {
            htmlBody = getStringFromAssetsFile();
        } else {
            htmlBody = GServiceEnrollActivity.loadTermInfo(this, termsDvCd);
        }
        bundle1.putString("htmlBody", htmlBody);
        MyWebViewFrament myWebViewFrament = new MyWebViewFrament();
        myWebViewFrament.setArguments(bundle1);
        myWebViewFrament.setWebViewListener(webViewListener);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft;
        ft = fm.beginTransaction();
        // Uses add rather than replace, so each call stacks a new fragment in fragmentHodler.
        ft.add(R.id.fragmentHodler, myWebViewFrament);
        // Allows the commit even after the activity state is saved, which can happen when the
        // delayed post lands after the activity has gone to the background.
        ft.commitAllowingStateLoss();
    }

    private String getStringFromAssetsFile() {
        StringBuilder stringBuilder = null;
        // readLine drops line breaks, so lines are joined directly: e.g. "<p>a</p>" and "<p>b</p>"
        // become "<p>a</p><p>b</p>". try-with-resources closes the reader on both paths.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(termsDvCd + ".html"), StandardCharsets.UTF_8))) {

            String str;
            stringBuilder = new StringBuilder();

            while ((str = bufferedReader.readLine()) != null) {
                stringBuilder.append(str);
            }

        } catch (IOException e) {
            // any read failure yields an empty page
            stringBuilder = null;
        }
        if (stringBuilder != null) return stringBuilder.toString();
        else return "";
    }

    /**
     * Every callback does nothing: back presses are not consumed, and because false is returned,
     * URLs load in the WebView itself.
     */
    private MyWebViewFrament.WebViewListener webViewListener = new MyWebViewFrament.WebViewListener() {
        @Override
        public boolean onBackPressed() {
            return false;
        }

        @Override
        public void onCloseWindow(WebView view) {
        }

        @Override
        public void onPageFinished(String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    };
}
