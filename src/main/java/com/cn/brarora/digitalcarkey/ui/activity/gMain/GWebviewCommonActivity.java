/*
 * Hosts a web view fragment that opens a start URL and acts on the redirect and callback URLs the
 * pages navigate to. onCreate reads the "url" and "tokenCode" extras and adds the fragment with
 * the listener. The listener catches URLs that start with the GA redirect or GA callback prefix
 * and reads their query parameters. It runs network checks on the thread pool and handles their
 * results through the UI executor, which finishes with RESULT_OK or shows a dialog. Back presses
 * go through the fragment and come back to the listener; onDestroy shuts the pool down.
 */
package com.cn.brarora.digitalcarkey.ui.activity.gMain;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.brarora.digitalcarkey.ui.activity.gCommon.parser.ParsingAppSync;
import com.cn.brarora.digitalcarkey.R;
import com.cn.brarora.digitalcarkey.databinding.ActivityWebviewCommonBinding;
import com.cn.brarora.digitalcarkey.hybrid.MyWebViewFrament;
import com.cn.brarora.digitalcarkey.network.CCSP;
import com.cn.brarora.digitalcarkey.network.CcspException;
import com.cn.brarora.digitalcarkey.network.DKC;
import com.cn.brarora.digitalcarkey.network.GA;
import com.teldezo.digitalkeysdk.network.HttpRequest;
import com.cn.brarora.digitalcarkey.network.LoginInfo;
import com.cn.brarora.digitalcarkey.storage.DatabaseHolder;
import com.cn.brarora.digitalcarkey.storage.room.GlobalData;
import com.cn.brarora.digitalcarkey.storage.room.dao.GlobalDataDao;
import com.cn.brarora.digitalcarkey.ui.activity.BaseActivity;
import com.cn.brarora.digitalcarkey.utils.MyUtils;
import com.teldezo.digitalkeysdk.utils.Toast;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.gson.JsonObject;
import com.welvara.digitalkey.securestorage.UiThreadExecutor;
import com.teldezo.digitalkeysdk.TaManager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class GWebviewCommonActivity extends BaseActivity {

    /**
     * Ten named worker threads run every network call started here: reqAuthChk, checkEnroll,
     * resPhoneUnLock and reqChgMdn.
     */
    public ScheduledExecutorService executorService = Executors.newScheduledThreadPool(10, new ThreadFactoryBuilder().setNameFormat("GWebviewCommonActivity-%d").build());
    /**
     * Wraps the pool so submit returns ListenableFuture, which lets callbacks be attached with
     * Futures.addCallback or addListener.
     */
    public ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);
    /**
     * Callbacks that show dialogs, set results or finish are delivered through this executor
     * rather than on the worker thread.
     */
    public UiThreadExecutor uiThreadExecutor = new UiThreadExecutor();

    /**
     * When true, the next onPageFinished clears the web history once and resets the flag. The back
     * handler sets it after reloading the start URL, so earlier pages can no longer be reached
     * with back.
     */
    private boolean isClearHistory = false;

    /**
     * Start URL from the intent; reload() and the back handler load it again.
     */
    private String url = "";

    /**
     * Chooses what a matching redirect does: RELEASED only closes, INIT runs reqAuthChk, PNCH runs
     * changeMdn, and any other non-empty value goes to serviceEnroll. If the extra is absent it is
     * null; the isEmpty check then blocks every branch except RELEASED handling.
     */
    private String tokenCode = "";

    private MyWebViewFrament.WebViewListener webViewListener = new MyWebViewFrament.WebViewListener() {

        // Returns true when the URL is consumed here. The redirect branch can fall through to
        // false, so the WebView loads the page itself. The callback branch always returns true.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "shouldOverrideUrlLoading:" + url);
            Uri uri = Uri.parse(url);
            //这里是重定向界面 结束Activity或跳转其他页面 不需要显示任何内容 除非出现错误信息页面
            if (!TextUtils.isEmpty(DKC.getGaRedirect(GWebviewCommonActivity.this))
                    && url.startsWith(DKC.getGaRedirect(GWebviewCommonActivity.this))) {
                // RELEASED closes the screen before any query parameter is read.
                if ("RELEASED".equalsIgnoreCase(tokenCode)) {
                    finish();
                    return true;
                }
                String state = uri.getQueryParameter("state");

                // The authUuid broadcast goes to an explicit component whenever the parameter is
                // present, even if the state check below then fails.
                final String authUuid = uri.getQueryParameter("authUuid");
                if (!TextUtils.isEmpty(authUuid)) {
                    Intent intent = new Intent();
                    intent.setAction("authUuid");
                    intent.putExtra("authUuid", authUuid);
                    intent.setComponent(new ComponentName("com.cn.brarora.digitalcarkey", "com.cn.brarora.digitalcarkey.UUIDBrodcastReceiver"));
                    sendBroadcast(intent);
                }

                // The state parameter must equal the csrf value held by GA, and both authUuid and
                // tokenCode must be non-empty. For example, a redirect with state=abc while csrf
                // is xyz skips all three flows.
                if (state != null && state.equals(GA.getInstance().csrf) && !TextUtils.isEmpty(authUuid) && !TextUtils.isEmpty(tokenCode)) {
                    if ("INIT".equalsIgnoreCase(tokenCode)) {
                        // Every exception is caught inside the task and turns into a null result.
                        // Failures therefore normally reach onSuccess with null, not onFailure.
                        ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
                            JsonObject authObj = null;
                            try {
                                authObj = DKC.reqAuthChk(GWebviewCommonActivity.this, authUuid).call();
                            } catch (DKC.DkcException e) {
                                e.printStackTrace();
                            } catch (HttpRequest.HttpRequestException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return authObj;
                        });

                        Futures.addCallback(future,
                                new FutureCallback<JsonObject>() {
                                    @Override
                                    public void onSuccess(JsonObject result) {
                                        if (result == null) {
                                            MyUtils.oneButtonDialog(GWebviewCommonActivity.this, getString(R.string.instability_network),
                                                    () -> finishAndRemoveTaskCompat());
                                            return;
                                        }
                                        String rspCode = DKC.getJson(result, "rspCode");
                                        String rspMessage = DKC.getJson(result, "rspMessage");
                                        // Success needs rspCode "0000" and resultYn "Y". With
                                        // "0000" and any other resultYn, the message becomes the
                                        // mismatch string. Any other code keeps the server's
                                        // rspMessage.
                                        boolean isResultY = "Y".equalsIgnoreCase(DKC.getJson(result, "resultYn"));
                                        if ("0000".equals(rspCode)) {
                                            if (isResultY) {
                                                GlobalDataDao globalDataDao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
                                                // Both values are stored before RESULT_OK is set, so
                                                // the caller sees them once this screen finishes.
                                                globalDataDao.insert(new GlobalData("smsCertified", "Y"));
                                                LoginInfo info = CCSP.getInstance().getLoginInfo(GWebviewCommonActivity.this);
                                                globalDataDao.insert(new GlobalData("customerNumber", info.getProfile().getCustomerNumber()));
                                                setResult(RESULT_OK);
                                                finish();
                                                return;
                                            } else {
                                                rspMessage = getString(R.string.alert_missmatch_auth_info);
                                            }
                                        }
                                        // Every failed check clears the login and sends the user
                                        // to the intro screen after the dialog. The network-error
                                        // string is used when the server gave no message.
                                        CCSP.getInstance().clearLoginInfo(GWebviewCommonActivity.this);
                                        String message = rspMessage;
                                        if (TextUtils.isEmpty(message)) {
                                            message = getString(R.string.instability_network);
                                        }
                                        MyUtils.oneButtonDialog(GWebviewCommonActivity.this, message, () -> GServiceActivity.goIntro(GWebviewCommonActivity.this));
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                        CCSP.getInstance().clearLoginInfo(GWebviewCommonActivity.this);
                                        t.printStackTrace();
                                        MyUtils.oneButtonDialog(GWebviewCommonActivity.this, getString(R.string.instability_network), () -> finishAndRemoveTaskCompat());
                                    }
                                },
                                uiThreadExecutor);
                    } else {
                        if ("PNCH".equalsIgnoreCase(tokenCode)) {
                            changeMdn(GWebviewCommonActivity.this, authUuid, listeningExecutorService, uiThreadExecutor);
                        } else {
                            GA.getInstance().serviceEnroll(GWebviewCommonActivity.this, tokenCode, authUuid);
                        }
                    }

                    return true;
                } else {
                    // Reached when the state or parameter check fails. Result 1249 closes the
                    // screen; anything else returns false so the page loads normally.
                    String result = uri.getQueryParameter("result");
                    if ("1249".equals(result)) {
                        finish();
                        return true;
                    }
                }
            } else if (!TextUtils.isEmpty(DKC.getGaCallBack(GWebviewCommonActivity.this))
                    && url.startsWith(DKC.getGaCallBack(GWebviewCommonActivity.this))) {
                String result = uri.getQueryParameter("result");
                String scope;
                // This local shadows the tokenCode field, so the field keeps the intent's value.
                String tokenCode;
                // Results 0000 and 1126 both go to the enrollment check; 1249 means go back; every
                // other result shows the page's "message" parameter.
                if ("0000".equals(result) || "1126".equals(result)) {
                    scope = uri.getQueryParameter("scope");
                    tokenCode = uri.getQueryParameter("code");
                    Log.d(TAG, "shouldOverrideUrlLoading: scope = " + scope);
                    // checkEnroll runs on the pool. The listener treats 1 as nothing more to do
                    // here and 0 as success. Any other value, or an exception, reaches the
                    // network-error dialog below.
                    ListenableFuture<Integer> future = listeningExecutorService.submit(() ->
                            GA.getInstance().checkEnroll(GWebviewCommonActivity.this, tokenCode, scope));
                    future.addListener(() -> {
                                try {
                                    // get() does not block, because the listener only runs after
                                    // the future completes.
                                    Integer integer = future.get();
                                    switch (integer) {
                                        case 1:
                                            return;
                                        case 0:
                                            setResult(RESULT_OK);
                                            finish();
                                            return;
                                        default:
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    // Restores the interrupt flag that catching
                                    // InterruptedException cleared.
                                    Thread.currentThread().interrupt();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                }

                                MyUtils.oneButtonDialog(GWebviewCommonActivity.this,
                                        getString(R.string.instability_network),
                                        () -> finish());
                            },
                            uiThreadExecutor);
                } else if ("1249".equals(result)) {
                    // Goes back one step in the web history, or closes the screen when there is no
                    // history.
                    if (!fragment.canGoBack()) {
                        finish();
                    } else {
                        fragment.goBack();
                    }
                    return true;
                } else {
                    String message = uri.getQueryParameter("message");
                    MyUtils.oneButtonDialog(GWebviewCommonActivity.this, message, () -> finish());
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(String url) {
            Log.d(TAG, "onPageFinished:" + url);
            // Clears the history only after the reloaded page finishes, so the entries left before
            // the reload are dropped.
            if (isClearHistory) {
                clearHistory();
                setClearHistory(false);
            }
        }

        @Override
        public boolean onBackPressed() {
            // Open popup windows are closed first and consume the press. After that, the current
            // URL decides. On GA server pages the screen closes if there is no web history;
            // otherwise the press is left unhandled. On the DKC sign-in page the screen closes,
            // and on other DKC server pages the press is left to the caller. Any other page clears
            // the login and reloads the start URL.
            if (clearWindowOpens()) {
                return true;
            }

            final String curUrl = fragment.getUrl();

            if (curUrl.startsWith(DKC.getGaServerUrl(GWebviewCommonActivity.this))
                    || curUrl.startsWith(DKC.getServerUrl(GWebviewCommonActivity.this))) {
                if (curUrl.startsWith(DKC.getGaServerUrl(GWebviewCommonActivity.this))) {
                    if (!fragment.canGoBack()) {
                        finish();
                        return true;
                    }
                } else if (curUrl.contains("/web/v1/user/signin")) {
                    finish();
                    return true;
                }
                return false;
            } else {
                CCSP.getInstance().clearLoginInfo(GWebviewCommonActivity.this);
                fragment.loadUrl(url);
                setClearHistory(true);
                return true;
            }
        }

        @Override
        public void onCloseWindow(WebView window) {
            Log.d(TAG, "onCloseWindow:" + url);
        }
    };
    private MyWebViewFrament fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityWebviewCommonBinding binding =
                DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_webview_common, null, false);
        setContentView(binding.getRoot());

        // Sets the default result, so any finish without an explicit setResult reports a cancel to
        // the caller.
        setResult(RESULT_CANCELED);

        Intent intent = getIntent();
        // Without a url extra the screen finishes at once and no fragment is created.
        if (intent == null || TextUtils.isEmpty(intent.getStringExtra("url"))) {
            finish();
        } else {
            url = intent.getStringExtra("url");
            tokenCode = intent.getStringExtra("tokenCode");
            initWebview(url);
        }
    }

    /**
     * Does nothing until initWebview has created the fragment.
     */
    public void reload() {
        Log.d(TAG, "reload:" + url);
        if (fragment != null) {
            fragment.loadUrl(url);
        }
    }

    public void clearHistory() {
        if (fragment != null) {
            fragment.clearHistory();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment decides first, and the system back action runs only when it did not consume
        // the press.
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // shutdown lets running tasks finish but rejects new submissions.
        listeningExecutorService.shutdown();
        executorService = null;
        uiThreadExecutor = null;
        super.onDestroy();

    }

    /**
     * The URL is passed to the fragment under "mainUrl". The listener is attached before the
     * fragment is added, so the first navigation already reaches it.
     */
    private void initWebview(final String url) {
        Bundle bundle = new Bundle();
        bundle.putString("mainUrl", url);
        fragment = new MyWebViewFrament();
        fragment.setWebViewListener(webViewListener);
        fragment.setArguments(bundle);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragmentHodler, fragment);
        // Unlike commit, this does not throw if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns true only when popup windows existed and all were removed without an exception. An
     * empty list returns false, so the caller goes on with its normal back handling.
     */
    private boolean clearWindowOpens() {
        Log.d(TAG, "clearWindowOpens:" + url);
        if (!fragment.openWindows.isEmpty()) {
            try {
                for (WebView webView : fragment.openWindows) {
                    webView.clearHistory();
                    fragment.getWebViewContainer().removeView(webView);
                    fragment.onCloseWindow(webView);
                }
                // Emptied after the loop; removing from the list inside a for-each would throw.
                fragment.openWindows.clear();
            } catch (Exception e) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + ", " + resultCode);
        // Request 1 returns a controlToken used to unlock. If it is cancelled or returns no data,
        // the login is cleared and the task is closed. Any other request code finishes the
        // activity, passing the result through only for GA.REQUEST_ENROLL.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                String controlToken = data.getStringExtra("controlToken");
                unlock(controlToken);
            } else {
                CCSP.getInstance().clearLoginInfo(this);
                finishAndRemoveTaskCompat();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // Resets to canceled first, so only GA.REQUEST_ENROLL passes the child's result code
            // through.
            setResult(RESULT_CANCELED);
            if (requestCode == GA.REQUEST_ENROLL)
                setResult(resultCode);
            finish();
        }
    }

    @Override
    protected void onRestart() {
        Log.d(TAG, "onRestart:" + url);
        super.onRestart();
        // Any popup windows left open are closed when the user comes back to this screen.
        clearWindowOpens();
    }

    /**
     * Sends the control token to resPhoneUnLock. A non-null response stores the customer number
     * and returns the TaManager.delete result. A null response, including one caused by any caught
     * exception, clears the login and returns false. Only true finishes with RESULT_OK; false
     * leaves the screen open without a message.
     */
    private void unlock(String authenticate) {
        ListenableFuture<Boolean> future = listeningExecutorService.submit(() -> {
            JsonObject result = null;
            try {
                result = DKC.resPhoneUnLock(this, authenticate, null).call();
            } catch (CcspException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
                Toast.showToastShort(this, R.string.instability_network);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (result != null) {
                GlobalDataDao globalDataDao = DatabaseHolder.getInstance().getDatabase().globalDataDao();
                CCSP ccsp = CCSP.getInstance();
                LoginInfo info = ccsp.getLoginInfo(this);
                globalDataDao.insert(new GlobalData("customerNumber", info.getProfile().getCustomerNumber()));
                return TaManager.getInstance().delete(this);
            } else {
                CCSP.getInstance().clearLoginInfo(this);
                return false;
            }
        });
        Futures.addCallback(future, new FutureCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (result) {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailure(Throwable t) {
                t.printStackTrace();
            }
        }, uiThreadExecutor);
    }

    /**
     * Read-once accessor: returns the static value and sets it to null, so a second call returns
     * null until ParsingAppSync stores a new one.
     */
    public static String getLastAuthUuid() {
        String tmp = ParsingAppSync.lastAuthUuid;
        ParsingAppSync.lastAuthUuid = null;
        return tmp;
    }

    /**
     * Static, so other activities can run the number change with their own executors. The login is
     * cleared in every outcome. A "0000" response marks smsCertified, shows the success dialog and
     * opens the intro. Any other outcome shows a message and closes the task.
     */
    public static void changeMdn(BaseActivity activity, String authUuid, ListeningExecutorService listeningExecutorService, UiThreadExecutor uiThreadExecutor) {
        ListenableFuture<JsonObject> future = listeningExecutorService.submit(() -> {
            JsonObject jsonObject = null;
            try {
                jsonObject = DKC.reqChgMdn(activity, authUuid).call();
            } catch (DKC.DkcException e) {
                e.printStackTrace();
            } catch (HttpRequest.HttpRequestException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject;
        });
        Futures.addCallback(future, new FutureCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject jsonObject) {
                CCSP.getInstance().clearLoginInfo(activity);
                // Null means the request threw and the exception was caught inside the task.
                if (jsonObject == null) {
                    MyUtils.oneButtonDialog(activity, activity.getString(R.string.instability_network), () -> activity.finishAndRemoveTaskCompat());
                } else {
                    String rspCode = DKC.getJson(jsonObject, "rspCode");
                    String rspMessage = DKC.getJson(jsonObject, "rspMessage");
                    if ("0000".equals(rspCode)) {
                        DatabaseHolder.getInstance().getDatabase().globalDataDao().insert(new GlobalData("smsCertified", "Y"));
                        MyUtils.oneButtonDialog(activity, activity.getString(R.string.phone_number_change_success_message), () -> GServiceActivity.goIntro(activity, true));
                    } else {
                        String message = rspMessage;
                        if (TextUtils.isEmpty(message)) {
                            // Falls back to the generic failure string when the server sent no
                            // rspMessage.
                            message = activity.getString(R.string.phone_number_change_fail_message);
                        }
                        MyUtils.oneButtonDialog(activity, message, () -> activity.finishAndRemoveTaskCompat());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                CCSP.getInstance().clearLoginInfo(activity);
                t.printStackTrace();
                MyUtils.oneButtonDialog(activity, activity.getString(R.string.instability_network), () -> activity.finishAndRemoveTaskCompat());
            }
        }, uiThreadExecutor);
    }

    /**
     * Read in onPageFinished, so setting it takes effect on the next page that finishes loading.
     */
    public void setClearHistory(boolean clearHistory) {
        isClearHistory = clearHistory;
    }
}
