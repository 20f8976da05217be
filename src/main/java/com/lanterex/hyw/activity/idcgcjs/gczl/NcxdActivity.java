/*
 * Opens one electronic-process web page chosen by the integer "type" extra in a WebView with
 * JavaScript enabled and caching off. A spinner dialog follows page loads: it is shown when a page
 * starts and dismissed on finish or error. Navigation stays inside the WebView. The back key goes
 * back in web history when possible and otherwise finishes the activity through AppManager.
 */
package com.lanterex.hyw.activity.idcgcjs.gczl;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;

/**
 * 进度管理中的电子流程各地址直接跳转页面
 */
public class NcxdActivity extends BaseActivity {
    private WebView ncxd_wv;
    private ProgressDialog proDialog;// 加载数据的提示

    /**
     * Selects the page in afterViewInit; values 0 to 7 each have a URL.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ncxd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
            // The launching intent must carry extras, or getExtras returns null and this throws; a
            // missing "type" key reads as 0, the first page.
            type=getIntent().getExtras().getInt("type");
    }

    @Override
    protected void initView() {
        ncxd_wv=(WebView) findViewById(R.id.ncxd_wv);
    }

    @Override
    protected void afterViewInit() {
        initWebView();
        String url="";

        // Each type from 0 to 7 selects one path on the same server, all with flag=1; any other
        // value leaves url empty and an empty string is loaded.
        if (type==0){ //立项阶段
            url="http://203.0.113.10:8080/jee/a/lixiang/jump/lixiangIndex?flag=1";
        }else if (type==1){ //可研阶段（200项目）
            url="http://203.0.113.10:8080/jee/a/lixiang/keyanjump/keyanIndex?flag=1";
        }else if (type==2){ //初设（设计阶段）
            url="http://203.0.113.10:8080/jee/a/success/jump/successForm/1?flag=1";
        }else if (type==3){ //施工阶段：设计变更
            url="http://203.0.113.10:8080/jee/a/sheji/jump/shejiPulishCost/0/0?flag=1";
        }else if (type==4){ //施工阶段：主题接口
            url="http://203.0.113.10:8080/jee/a/sheji/jump/shejithemeofficeInfo/0/0?flag=1";
        }else if (type==5){ //施工阶段：报告
            url="http://203.0.113.10:8080/jee/a/sheji/jump/shejireportInfo/0/0?flag=1";
        }else if (type==6){ //施工阶段：批复
            url="http://203.0.113.10:8080/jee/a/sheji/jump/shejipifuInfo/0/0?flag=1";
        }else if (type==7){ //动前准备阶段
            url="http://203.0.113.10:8080/jee/a/success/jump/successForm/2?flag=1";
        }
        ncxd_wv.loadUrl(url);
    }

    private void  initWebView(){
        WebSettings webSettings = ncxd_wv.getSettings();
        webSettings.setSaveFormData(false);//设置WebView是否保存表单数据
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network and ignore cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置进度条
        proDialog = new ProgressDialog(this);
        proDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setMessage("正在加载,请稍等...");
        // While the dialog is open, any key press closes it and is then passed to the activity's
        // onKeyDown, so back during a load is still handled.
        proDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (proDialog != null && proDialog.isShowing())
                    proDialog.dismiss();
                return onKeyDown(keyCode, event);
            }
        });
        ncxd_wv.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                if (proDialog != null && proDialog.isShowing())
                    proDialog.dismiss();
                // The history is cleared after every finished page, so canGoBack in onKeyBackDown
                // is usually false and back finishes the activity.
                ncxd_wv.clearHistory();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The isShowing check avoids showing the dialog again when a redirect starts a new
                // page before the previous one finishes.
                if (proDialog != null && !proDialog.isShowing()) {
                    proDialog.show();
                }
                Logger.e(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Logger.e("request:", request.toString());
                Logger.e("error:", error.toString());
                // The spinner is closed on error instead of reloading, so an unreachable server
                // does not trigger repeated loads.
                if (proDialog != null && proDialog.isShowing())
                    proDialog.dismiss();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Cancelling means a page whose certificate fails validation is not loaded.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // Loading the URL in the same view and returning true keeps link navigation
                    // inside this WebView instead of handing it to another app.
                    view.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
        });
    }

    @Override
    public void onKeyBackDown() {
        // The WebView's back history is used first; the activity closes only when there is nothing
        // left to go back to.
        if (ncxd_wv.canGoBack()){
            ncxd_wv.goBack();
        }else {
            AppManager.getAppManager().finishActivity();
        }
    }
}
