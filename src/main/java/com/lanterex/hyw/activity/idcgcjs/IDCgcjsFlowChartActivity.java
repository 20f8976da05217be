/*
 * Shows a web page in a WebView built in code, with a progress bar that tracks the load. The
 * address arrives as an intent extra in initData, and initView creates and configures the WebView.
 * afterViewInit then loads the page, so it needs the WebView to exist by then. onDestroy detaches
 * and destroys the WebView.
 */
package com.lanterex.hyw.activity.idcgcjs;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.view.FEToolbar;

/**
 * 工程审批流程图: shows the server's flow-chart page of one project step, whose address the
 * operation screen passes as "chartUrl".
 */
public class IDCgcjsFlowChartActivity extends BaseActivity {

    private String chartUrl;
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        chartUrl = getIntent().getStringExtra("chartUrl");
    }

    @Override
    protected void initView() {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
        // The WebView is made with the activity context and added to the layout container instead
        // of being declared in XML. onDestroy later takes it out of that container.
        webView = new WebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        layout.addView(webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are turned on for the page. Pinch zoom works, but the
        // on-screen zoom buttons are hidden.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // A plain WebViewClient keeps links the page opens inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at 100 and reappears for any lower value, so a later
                // navigation shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void afterViewInit() {
        // With no chartUrl extra, nothing is loaded and the page stays empty.
        if (chartUrl != null) {
            webView.loadUrl(chartUrl);
        }
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle("流程图");
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy, and the field is cleared so nothing
        // uses it afterwards.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
