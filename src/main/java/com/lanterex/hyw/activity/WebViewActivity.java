/*
 * Shows one web page in a WebView and downloads files that the page links to. initData reads the
 * target URL and builds the request headers, initView creates the WebView, its settings, clients
 * and a loading dialog, and afterViewInit loads the URL. That last step needs both of the earlier
 * ones to have run. HywWebViewClient routes each navigation to one of three places: a download, an
 * in-view load, or an external app. A download is queued with DownloadManager, then polled once a
 * second on a static Handler until it finishes, when the user is offered to open the file.
 */
package com.lanterex.hyw.activity;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.config.AppConfig;
import com.lanterex.hyw.utils.AppUtils;
import com.lanterex.hyw.utils.DateUtils;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.Logger;
import com.vincent.filepicker.ToastUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Desciption 基础WebViewActivity
 */
public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    /**
     * Static, so all instances of this activity share it; onDestroy removes the poller so it stops
     * running once the activity is gone.
     */
    private static Handler beats = new Handler();
    private String url;
    /**
     * Sent with the first load and again with every http(s) navigation from
     * shouldOverrideUrlLoading.
     */
    private Map<String, String> extraHeaders;
    private WebView webView;
    private WebSettings webSetting;
    private LinearLayout layout;  // 用于装载webview并自适应
    private ProgressBar progressBar;  // 进度条
    private ProgressDialog proDialog;  // 对话框
    /**
     * Set by downloadFile and read by the poller; a second download overwrites downloadId, so only
     * the latest download is followed.
     */
    private DownloadManager manager;
    private long downloadId;

    private final String APP_CACHE_DIRNAME = "web_view_cache";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null when the intent carries no "url" extra; that value is passed on unchanged to
        // loadUrl in afterViewInit.
        url = getIntent().getStringExtra("url");
        extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://www.baidu.com");

        Logger.e("URL：", url);
    }

    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        layout = (LinearLayout) findViewById(R.id.layout);
        // Built in code and added to the layout so that onDestroy can detach it from its parent
        // and destroy it.
        webView = new WebView(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        layout.addView(webView);

        proDialog = new ProgressDialog(this);
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setMessage("加载资源较大，请稍候...");
        // Shown at once and dismissed in onPageFinished or in onDestroy, whichever comes first.
        proDialog.show();

        webSetting = webView.getSettings();

        Logger.i(TAG, "This webView's UserAgent is " + webSetting.getUserAgentString());

        webSetting.setSupportMultipleWindows(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);  // 允许JS自动打开窗口
        webSetting.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  // 适应屏幕，内容将自动缩放
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);

        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setLoadsImagesAutomatically(true);  // 支持自动加载图片
        webSetting.setAllowFileAccess(true);
        // Checked only once, at setup; the cache mode does not change if connectivity changes
        // later.
        if (isNetworkConnected(getApplicationContext())) {
            //有网，不使用缓存，直接从网络获取
            webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //没网，则根据cache-control获取数据
            webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
        //使用localStorage则必须打开
        webSetting.setDomStorageEnabled(true);
        //开启database storage API功能
        webSetting.setDatabaseEnabled(true);
        //开启Application Cache功能
        webSetting.setAppCacheEnabled(true);
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        //设置  Application Caches 缓存目录
        webSetting.setAppCachePath(cacheDirPath);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //允许加载混合内容
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new HywWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value, e.g. 40, shows it again and sets it
                // to 40, so each new navigation brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    protected WebView getWebView() {
        return webView;
    }

    @Override
    protected void afterViewInit() {
        // Needs webView from initView and url and extraHeaders from initData.
        webView.loadUrl(url, extraHeaders);
    }

    @Override
    protected void onDestroy() {
        // Stops any pending download poll so it cannot run against this destroyed activity.
        beats.removeCallbacks(runnable);
        if (proDialog != null) {
            if (proDialog.isShowing()) {
                proDialog.dismiss();
            }
        }
        if (webView != null) {
            // Blanks the page and clears history before detaching and destroying, and the field is
            // set to null last.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Returns false when the context is null or there is no active network; otherwise it returns
     * the active network's availability.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onKeyBackDown() {
        // Steps back through web history first; only with no history left does the base class
        // handle back.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onKeyBackDown();
        }
    }

    protected class HywWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/attachment/")) {
                downloadFile(url);
            } else {
                // The "http" test alone would also match "https" URLs.
                if (url.startsWith("https") || url.startsWith("http")) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no app to handle the scheme, the link is only logged and nothing
                        // happens on screen.
                        Logger.e("catch Exception", e.getMessage());
                    }
                }
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.e("onPageStarted", " ==== 开始加载 ==== ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Logger.e("onPageFinished", " ==== 加载完毕 ==== ");
            // Runs after every finished navigation, not only the first.
            proDialog.dismiss();
            ToastUtil.getInstance(WebViewActivity.this).showToast("正在渲染页面，请稍候...");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        // onReceivedError方法在 API=23 后，被 onReceivedError(WebView, WebResourceRequest, WebResourceError) 方法替代
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On API 23 and above the overload that takes a WebResourceRequest handles errors, so
            // this one returns early to avoid a second toast and a second back step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }
            ToastUtil.getInstance(WebViewActivity.this).showToast("页面加载错误");
            Logger.e("onReceivedError", errorCode + " : " + description);
            //加载出错时返回上一页
            onKeyBackDown();
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only main-frame failures count; a failing image or script in the page is ignored.
            if (request.isForMainFrame()) {
                Logger.e("onReceivedError", error.getErrorCode() + " " + error.getDescription());
                ToastUtil.getInstance(WebViewActivity.this).showToast("页面加载错误");
                onKeyBackDown();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling means a page with a certificate error never loads.
            handler.cancel();
        }
    }

    private void downloadFile(String url) {
        ToastUtil.getInstance(this).showToast("文件后台下载中，请稍候下载完成提醒");

        // The suffix keeps the dot: "report.pdf" gives ".pdf", while "report" or a null segment
        // gives "", so the file is named only by the formatted time.
        String lastSegment = Uri.parse(url).getLastPathSegment();
        String suffix = (lastSegment != null && lastSegment.lastIndexOf(".") >= 0)
                ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
        String time = DateUtils.getformatDate(new Date(System.currentTimeMillis()));
        String fileName = time + suffix;
        String savePath = AppConfig.AppFilePath + fileName;

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);
        request.setDescription("正在下载文件...");
        File saveFile = new File(savePath);
        request.setDestinationUri(Uri.fromFile(saveFile));

        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = manager.enqueue(request);

        // The first status check runs one second after the download is queued.
        beats.postDelayed(runnable, 1000);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = manager.query(query);
            // If no row matches downloadId, polling ends and is not scheduled again.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }

            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            String localFilename = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            cursor.close();

            // Success opens the prompt, failure shows a toast and stops polling, and any other
            // status, such as pending or running, checks again in 1000 ms.
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                beats.removeCallbacks(runnable);
                File file = new File(Uri.parse(localFilename).getPath());
                downloadOver(file);
            } else if (status == DownloadManager.STATUS_FAILED) {
                ToastUtil.getInstance(WebViewActivity.this).showToast("文件下载失败");
            } else {
                beats.postDelayed(this, 1000);
            }
        }
    };

    private void downloadOver(final File file) {
        // Only the confirm button does anything, opening the file through AppUtils; the other
        // button is given a null listener.
        DialogUtils.showTipDoubleBtnDialog(this, "文件下载完成，是否打开？\n\n文件目录：" + file.getAbsolutePath(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        AppUtils.openFile(WebViewActivity.this, file);
                    }
                }, null);
    }
}
