/*
 * Shows one web page in a WebView built in code, with JavaScript turned on. The URL comes from the
 * fragment arguments unless loadUrl stored one first; once the view exists, loadUrl loads
 * directly. File-chooser requests from the page go to an OnWebPageListener when one is set. The
 * page's script calls JsBridge, which posts badge and navigation requests to the main thread and
 * hands them to the registered callbacks. Listeners and callbacks are plain setters and can be set
 * at any time; a call that arrives while one is null is dropped or falls back to the default
 * chooser.
 */
package com.belsario.newnmgdz.module.ui.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.belsario.newnmgdz.utils.imp.BadgeUpdateCallback;
import com.belsario.newnmgdz.utils.imp.JumpToServiceCallback;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A web page. The page reaches the app through the JavaScript interface "android".
 */
public class WebPageFragment extends Fragment {
    /**
     * Null until onCreateView runs. loadUrl and jumpToService check for this before touching it.
     */
    private WebView webView;
    /**
     * A value set by loadUrl before the view exists wins over the argument.
     */
    private String url;
    private OnWebPageListener onWebPageListener;
    private BadgeUpdateCallback badgeUpdateCallback;
    private JumpToServiceCallback jumpToServiceCallback;

    /**
     * The arguments carry only the url, under the key "url", which onCreateView reads back.
     */
    public static WebPageFragment newInstance(String url, String name, String title) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Makes JsBridge reachable from the page as window.android. Only its @JavascriptInterface
        // methods can be called.
        webView.addJavascriptInterface(new JsBridge(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
                if (onWebPageListener == null) {
                    return false;
                }
                onWebPageListener.onShowFileChooser(view, filePathCallback, params);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                if (onWebPageListener == null) {
                    super.openFileChooser(uploadFile, acceptType, captureType);
                } else {
                    onWebPageListener.openFileChooser(uploadFile, acceptType, captureType);
                }
            }
        });
        // Only fills url when loadUrl has not already set one.
        if (url == null) {
            url = getArguments().getString("url");
        }
        webView.loadUrl(url);
        return webView;
    }

    /**
     * Stores the URL so a later onCreateView loads it, and loads it now if the view already
     * exists.
     */
    public void loadUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    /** Tells the page which of its sub-pages to show. */
    public void jumpToService(int pageNav) {
        // Before onCreateView the call is dropped, not queued.
        if (webView != null) {
            // For pageNav 3 this runs "jumpToService(3)" in the page. The result callback is null,
            // so any return value is ignored. The page must define that function globally.
            webView.evaluateJavascript("jumpToService(" + pageNav + ")", null);
        }
    }

    public void setOnWebPageListener(OnWebPageListener listener) {
        onWebPageListener = listener;
    }

    public void setBadgeUpdateCallback(BadgeUpdateCallback callback) {
        badgeUpdateCallback = callback;
    }

    public void setJumpToServiceCallback(JumpToServiceCallback callback) {
        jumpToServiceCallback = callback;
    }

    /** Called by the page's script, off the main thread. */
    public class JsBridge {
        @JavascriptInterface
        public void updateBadge(int count) {
            if (badgeUpdateCallback != null) {
                // The callback is read at call time, so one set after the page loaded still takes
                // effect. post moves the call onto the view's UI thread.
                webView.post(() -> badgeUpdateCallback.updateBadge(count));
            }
        }

        @JavascriptInterface
        public void jumpToService(int pageNav) {
            if (jumpToServiceCallback != null) {
                // Same pattern as updateBadge: checked now, then run on the UI thread.
                webView.post(() -> jumpToServiceCallback.jumpToService(pageNav));
            }
        }
    }

    /**
     * Lets the host activity run the file picker for both chooser entry points.
     */
    public interface OnWebPageListener {
        void onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                               WebChromeClient.FileChooserParams fileChooserParams);

        void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType);
    }
}
