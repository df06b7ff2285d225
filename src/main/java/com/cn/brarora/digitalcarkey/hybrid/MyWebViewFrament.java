/*
 * Shows web content in a fragment. onCreateView wraps one main WebView in a FrameLayout and loads
 * it from the fragment's arguments. When a page opens a window, the WebChromeClient makes another
 * WebView with the same settings and clients, lays it over the container and records it in
 * openWindows. Closing that window removes it from both and tells the host. The host gets URL
 * loads, finished pages, back presses and closed windows through the listener. The navigation
 * helpers act on the main WebView only and do nothing before onCreateView has run.
 */
package com.cn.brarora.digitalcarkey.hybrid;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment holding a WebView that loads the "mainUrl" argument, or the "htmlBody" argument as a
 * page. Windows that a page opens are stacked on top of it (openWindows) until they close. The
 * host follows the pages through a WebViewListener.
 */
public class MyWebViewFrament extends Fragment {
    private static final String TAG = MyWebViewFrament.class.getSimpleName();

    public interface WebViewListener {
        /**
         * True when the host handled the URL and the WebView must not load it.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);

        void onPageFinished(String url);

        /**
         * True when the host handled the back press.
         */
        boolean onBackPressed();

        void onCloseWindow(WebView window);
    }

    /**
     * The windows opened by the page, newest last.
     */
    public List<WebView> openWindows = new ArrayList<>();

    /**
     * May stay null; every use checks it first, so the fragment works without a host.
     */
    private WebViewListener webViewListener;
    private FrameLayout webViewContainer;
    /**
     * Null until onCreateView, which is why each public helper below tests it.
     */
    private WebView webView;

    public void setWebViewListener(WebViewListener webViewListener) {
        this.webViewListener = webViewListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webViewContainer = new FrameLayout(inflater.getContext());
        webView = newWebView();
        webViewContainer.addView(webView);

        Bundle args = getArguments();
        if (args != null) {
            String mainUrl = args.getString("mainUrl");
            String htmlBody = args.getString("htmlBody");
            // A non-empty mainUrl wins over htmlBody. With mainUrl "" and htmlBody "<p>x</p>", the
            // HTML is loaded. An empty htmlBody is still loaded, since only null is excluded.
            if (!TextUtils.isEmpty(mainUrl)) {
                webView.loadUrl(mainUrl);
            } else if (htmlBody != null) {
                // With a null base URL, the HTML has no origin to resolve relative links against.
                webView.loadDataWithBaseURL(null, htmlBody, "text/html", "utf-8", null);
            }
        }
        return webViewContainer;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private WebView newWebView() {
        // requireContext throws if the fragment is not attached; onCreateWindow also calls this
        // method, so nested windows get the same clients and settings.
        WebView view = new WebView(requireContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together with the next line, this lets onCreateWindow below be called when a page opens
        // a window.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Without a listener this returns false, so the WebView loads the URL itself.
                return webViewListener != null && webViewListener.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewListener != null) webViewListener.onPageFinished(url);
            }
        });
        view.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                Log.d(TAG, "onCreateWindow");
                WebView window = newWebView();
                // Added after the main WebView and after earlier windows, so the newest window is
                // drawn on top.
                webViewContainer.addView(window);
                openWindows.add(window);
                // The transport from resultMsg receives the new WebView; sending the message lets
                // the opener's window load into it, and returning true reports that a window was
                // made.
                WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
                transport.setWebView(window);
                resultMsg.sendToTarget();
                return true;
            }

            @Override
            public void onCloseWindow(WebView window) {
                // The window leaves the layout and the list before the host is told, so the host
                // sees the stack without it.
                webViewContainer.removeView(window);
                openWindows.remove(window);
                MyWebViewFrament.this.onCloseWindow(window);
            }
        });
        return view;
    }

    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    /**
     * Tells the host that a window closed.
     */
    public void onCloseWindow(WebView window) {
        if (webViewListener != null) webViewListener.onCloseWindow(window);
    }

    /**
     * The host's listener first, then the WebView's history; false when neither took the press.
     */
    public boolean onBackPressed() {
        if (webViewListener != null && webViewListener.onBackPressed()) {
            return true;
        }
        // Only the main WebView's history is consulted, not the windows in openWindows.
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public boolean canGoBack() {
        // False before onCreateView as well as when there is no history.
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    public String getUrl() {
        return webView != null ? webView.getUrl() : null;
    }

    public void loadUrl(String url) {
        if (webView != null) webView.loadUrl(url);
    }

    public void clearHistory() {
        if (webView != null) webView.clearHistory();
    }
}
