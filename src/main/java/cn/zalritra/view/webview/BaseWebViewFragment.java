/*
 * A fragment base that hosts one bound web view, loads the address the subclass returns from
 * loadURl when the view is set up and again on refresh, and receives the web view's callbacks.
 * Link clicks pass through shouldOverrideUrlLoading, which sends phone, SMS, WeChat pay and scheme
 * links to native handlers before the page can load them, and the back key is handed to the web
 * view's history.
 */
package cn.zalritra.view.webview;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebView;

import butterknife.BindView;

import cn.zalritra.R;
import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.android.PhoneHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.view.webview.BaseWebView;
import cn.zalritra.core.viewutil.ToastHelper;
import cn.zalritra.helper.SchemeHelper;
import cn.zalritra.helper.WebHelper;
import cn.zalritra.publicvalue.IConst;

/**
 * 普通webviewfragment
 * Activity 的webviewActivity  对应的是 webviewfragment
 */

public abstract class BaseWebViewFragment<T extends BasePresenter> extends BaseFragment<T> implements
        BaseWebView.WebViewCallBack,IConst {

    /**
     * Filled in by BaseWebViewFragment_ViewBinding from R.id.webView and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.webView)
    BaseWebView mFragWebView;


    /**
     * 加载网址
     */
    public abstract String loadURl();


    @Override
    public void initData() {
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_web_base;
    }

    @Override
    public void initView() {
        mFragWebView.setWebViewCallBack(this);
        // onRefresh sets this same loadURl value again to reload the page.
        mFragWebView.setUrl(loadURl());
    }

    @Override
    public void onWebViewFinish() {

    }

    @Override
    public void callBackWebViewTitle(String title) {
    }



    public void addJSInterface(Object object, String interfaceName) {
        mFragWebView.addJavascriptInterface(object, interfaceName);
    }

    @Override
    public boolean onConfirmClick(JsResult result) {
        return false;
    }

    @Override
    public void openFileChooser() {
    }


    /**
     * 处理链接转跳  转跳Fragment 或者 新Activity
     *
     * @param view WebView
     * @param url  链接
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //拨打电话
        if (url.startsWith("tel:")) {
            // replace removes every "tel:" occurrence, not only the prefix, and trim drops spaces,
            // so "tel: 123 " becomes "123".
            String phone = url.replace("tel:","").trim();
            WebHelper.openPhone(getActivity(), phone);
            return true;
        }
        // 发送短信
        if (url.startsWith("sms:")) {
            String phone = url.replace("sms:","").trim();
            PhoneHelper.openMessage(phone, getActivity());
            return true;
        }
        // The pay link opens through an implicit VIEW intent only when the com.tencent.mm package
        // is installed, otherwise a toast is shown; true is returned either way, so the web view
        // never loads it.
        if (url.startsWith("weixin://wap/pay?")) {
            //调起微信支付
            if (AppHelper.isAppIn(getContext(),"com.tencent.mm")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } else //提示未安装微信
                ToastHelper.getInstance().showLongToast(R.string.weixinNoInstall);
            return true;
        }
        // Other links that SchemeHelper.openWisdom reports as handled are consumed; the rest
        // return false and load in the web view.
        if (SchemeHelper.openWisdom(url)) {
            return true;
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public BaseWebView getWebViewFragment() {
        return mFragWebView;
    }


    @Override
    protected void onRefresh() {

        mFragWebView.setUrl(loadURl());
    }

    @Override
    public void stopLoadingView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key counts as consumed only when goBack reports true; every other key is left
        // unhandled.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return getWebViewFragment().goBack();
        }
        return false;
    }
}
