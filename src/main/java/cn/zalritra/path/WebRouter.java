/*
 * Opens the web view screen through ARouter by path, passing title, URL and display flags as
 * extras. The plain overloads always send mShowShare false and choose whether the page's own title
 * is used; the share variant sends mShowShare true plus logo, title and body for sharing, and sets
 * no mUseTitle extra.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class WebRouter implements IRouterConst, IRouterKeyConst {

    public static void openWebView(String title, String url){
        openWebView(title, url, false);
    }

    public static void openWebView(String title, String url , boolean userWebTitle){
        ARouter.getInstance()
                .build("/web/webViewActivity")
                .withString("mTitle", title)
                .withString("mUrl", url)
                .withBoolean("mShowShare", false)
                .withBoolean("mUseTitle", userWebTitle)
                .navigation();
    }

    public static void openWebViewShare(String title, String url ,String shareLogoUrl, String shareTitle, String shareBody){
        ARouter.getInstance()
                .build("/web/webViewActivity")
                .withString("mTitle", title)
                .withString("mUrl", url)
                .withString("mShareLogoUrl", shareLogoUrl)
                .withString("mShareBody", shareBody)
                .withString("mShareTitle", shareTitle)
                .withBoolean("mShowShare", true)
                .navigation();
    }

}
