/*
 * Shows a page in portrait with a toolbar title, replacing the parent's WebView client with one
 * that resizes titles, headings and image indents on each finished page. It can also POST the
 * URL_PARAMETER extra to HywHttp.NEWS_CONTENT. The toolbar's back arrow follows the same path as
 * the back key, and one page title adds a link to AssetsBudgetActivity.
 */
package com.lanterex.hyw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.ywgl.zcgl.AssetsBudgetActivity;
import com.lanterex.hyw.net.HywHttp;
import com.lanterex.hyw.view.FEToolbar;

public class WebViewPortraitActivity extends WebViewActivity {

    public static final String TITLE_FLAG = "title";
    public static final String URL_PARAMETER = "url_parameter";

    private String pageTitle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        pageTitle = intent.getStringExtra(TITLE_FLAG);
        // The body is the extra's bytes in the platform default charset, sent to the fixed
        // HywHttp.NEWS_CONTENT address.
        if (intent.hasExtra(URL_PARAMETER)) {
            WebView webView = getWebView();
            String urlParameter = intent.getStringExtra(URL_PARAMETER);
            webView.postUrl(HywHttp.NEWS_CONTENT, urlParameter.getBytes());
        }
    }

    @Override
    protected void afterViewInit() {
        // The parent starts loading first, so the client, user agent and zoom below are set while
        // that load is already in progress.
        super.afterViewInit();

        WebView webView = getWebView();
        // The subclass keeps all HywWebViewClient routing and error handling and adds only the
        // page rewrite.
        webView.setWebViewClient(new HywPortraintWebViewClient());
        webView.getSettings().setUserAgentString(System.getProperty("http.agent"));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // High density gives FAR and medium gives MEDIUM; every other density, e.g. 320 dpi, falls
        // to CLOSE.
        switch (dm.densityDpi) {
            case DisplayMetrics.DENSITY_HIGH:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
                break;
            default:
                webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
                break;
        }
        webView.getSettings().setUseWideViewPort(true);
    }

    private class HywPortraintWebViewClient extends HywWebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after the parent's dialog dismiss and toast, on every finished page.
            contentReset(view);
        }
    }

    private void contentReset(WebView webView) {
        // Sets every element with class "title" to 72px height, sets every h1 to a 70px font, and
        // clears the text indent on each image's grandparent element.
        webView.loadUrl("javascript:(function() {\n" +
                "\t\tvar titleDivs = document.getElementsByClassName('title');\n" +
                "\t\tfor(var i = 0; i < titleDivs.length; i++) {\n" +
                "\t\t\tvar title = titleDivs[i];\n" +
                "\t\t\ttitle.style.height = '72px'\n" +
                "\t\t}\n" +
                "\t\tvar h1s = document.getElementsByTagName('h1');\n" +
                "\t\tfor(var i = 0; i < h1s.length; i++) {\n" +
                "\t\t\tvar title = h1s[i];\n" +
                "\t\t\ttitle.style.fontSize = '70px';\n" +
                "\t\t}\n" +
                "\t\tvar imgs = document.getElementsByTagName('img');\n" +
                "\t\tfor(var i = 0; i < imgs.length; i++) {\n" +
                "\t\t\tvar img = imgs[i];\n" +
                "\t\t\timg.parentNode.parentNode.style.textIndent = '0';\n" +
                "\t\t}\n" +
                "\t})()");
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(pageTitle);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // Routed through onKeyBackDown, so the arrow steps back through web history before leaving
        // the activity.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });

        // The "高阶数据" action appears only when the page title equals the R.string.bbgl text.
        if (pageTitle.equals(getString(R.string.bbgl))) {
            feToolbar.setRightText("高阶数据");
            feToolbar.setRightTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOtherActivity(AssetsBudgetActivity.class, null);
                }
            });
        }
    }
}
