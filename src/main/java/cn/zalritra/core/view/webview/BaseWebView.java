/*
 * Wraps a WebView that has JavaScript, DOM storage and file access enabled, with a thin horizontal
 * progress bar laid over its top edge. The WebViewClient shows the bar when a page starts loading
 * and hides it when the page finishes; the WebChromeClient feeds it progress values and also hides
 * it at 100. Link loads, titles, confirm dialogs and file chooser requests go to a single
 * WebViewCallBack; with no callback set, the WebView's default handling applies. A file chooser
 * request is stored and must later be answered exactly once through onReceiveValue.
 */
package cn.zalritra.core.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import cn.zalritra.core.android.ViewHelper;

/**
 * 网页控件：WebView 加顶部加载进度条，页面事件通过 {@link WebViewCallBack} 交给页面处理。
 * A page's file chooser request is held until {@link #onReceiveValue(Uri)} answers it.
 */
public class BaseWebView extends FrameLayout {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private WebViewCallBack mWebViewCallBack;
    /**
     * Non-null only between onShowFileChooser and the onReceiveValue call that answers it.
     */
    private ValueCallback<Uri[]> mFilePathCallback;

    public BaseWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(Context context) {
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Max 100 matches the 0..100 progress values directly; the bar is 3 dp tall (e.g. 9 px at
        // density 3) and is added after the WebView, so it draws on top.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        int height = Math.round(3 * getResources().getDisplayMetrics().density);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Hidden until a page starts loading.
        ViewHelper.goneView(mProgressBar);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets the WebView load the URL itself, which is what happens with no
                // callback or when the callback declines.
                return mWebViewCallBack != null && mWebViewCallBack.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ViewHelper.showView(mProgressBar);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ViewHelper.goneView(mProgressBar);
                if (mWebViewCallBack != null) {
                    mWebViewCallBack.onWebViewFinish();
                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // Full progress hides the bar as onPageFinished does; whichever comes first hides
                // it.
                if (newProgress >= 100) {
                    ViewHelper.goneView(mProgressBar);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mWebViewCallBack != null) {
                    mWebViewCallBack.callBackWebViewTitle(title);
                }
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A callback that returns true takes over the JsResult and must confirm or cancel
                // it itself; otherwise the default dialog is shown.
                if (mWebViewCallBack != null && mWebViewCallBack.onConfirmClick(result)) {
                    return true;
                }
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Without a callback, false tells the WebView that no chooser will be shown.
                if (mWebViewCallBack == null) {
                    return false;
                }
                // An unanswered earlier request is cancelled first.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                // Kept so that onReceiveValue can answer this request after the host has picked a
                // file.
                mFilePathCallback = filePathCallback;
                mWebViewCallBack.openFileChooser();
                return true;
            }
        });
    }

    public void setWebViewCallBack(WebViewCallBack webViewCallBack) {
        mWebViewCallBack = webViewCallBack;
    }

    /**
     * 加载网址
     */
    public void setUrl(String url) {
        // A null or empty URL is ignored and the current page stays.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 回传网页选择的文件；空 Uri 表示取消选择
     */
    public void onReceiveValue(Uri uri) {
        // Does nothing when no request is pending, so late or repeated answers are dropped.
        if (mFilePathCallback == null) {
            return;
        }
        // Null, or a Uri whose string is empty, answers with null, which the page takes as a
        // cancel; any other Uri is sent as a one-element array.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            mFilePathCallback.onReceiveValue(null);
        } else {
            mFilePathCallback.onReceiveValue(new Uri[]{uri});
        }
        // Cleared so the same callback is never answered twice.
        mFilePathCallback = null;
    }

    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        // The object's methods become callable from the page's script under the given name.
        mWebView.addJavascriptInterface(object, name);
    }

    /**
     * 网页能后退时后退
     *
     * @return 已后退返回 true，没有上一页返回 false
     */
    public boolean goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /**
     * 网页事件回调
     */
    public interface WebViewCallBack {
        /** 页面加载完成 */
        void onWebViewFinish();

        /** 收到网页标题 */
        void callBackWebViewTitle(String title);

        /** 网页 confirm 框；返回 true 表示已处理 */
        boolean onConfirmClick(JsResult result);

        /** 网页请求选择文件，选好后调用 {@link BaseWebView#onReceiveValue(Uri)} */
        void openFileChooser();

        /** 链接跳转；返回 true 表示已处理，WebView 不再加载 */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
