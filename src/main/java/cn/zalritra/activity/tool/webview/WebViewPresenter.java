/*
 * Presenter for the web view screen; it only passes its view to EwPresenter.
 */
package cn.zalritra.activity.tool.webview;

import cn.zalritra.frame.EwPresenter;

public class WebViewPresenter extends EwPresenter implements WebViewContract.IPresenter {
    public WebViewPresenter(WebViewContract.IView baseView) {
        super(baseView);
    }
}
