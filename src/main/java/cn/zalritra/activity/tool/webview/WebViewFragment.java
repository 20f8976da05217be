/*
 * Web page fragment reached through ARouter. Route arguments fill the URL, the share fields and
 * the title flag. The URL gains session and platform parameters before it loads, and the page
 * title can replace the toolbar title.
 */
package cn.zalritra.activity.tool.webview;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import cn.zalritra.core.util.UrlHelper;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IAppUrlConst;
import cn.zalritra.publicvalue.IConst;
import cn.zalritra.view.webview.BaseWebViewFragment;

@Route(path = IAppUrlConst.FRAGEMNT_WEBVIEW, extras = 1)
public class WebViewFragment extends BaseWebViewFragment<WebViewContract.IPresenter> implements WebViewContract.IView, IConst, IAppUrlConst {
    Toolbar mToolbar;
    @Autowired
    String mUrl, mShareBody, mShareLogoUrl, mShareTitle;
    @Autowired
    boolean mUseTitle = false;



    Dialog mShareDialog;

    @Override
    public String loadURl() {
        // Each call reads AppInfo's current session id. The result is written back to mUrl, so
        // later reads see the URL with its parameters.
        mUrl = UrlHelper.addUrlParams(mUrl, "sessionId", AppInfo.getInstance().getSessionId());
        mUrl = UrlHelper.addUrlParams(mUrl, "source", "android");
        return mUrl;
    }


    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void callBackWebViewTitle(String title) {
        // The page title always replaces the share body. It reaches the toolbar only when
        // mUseTitle is set, and in that case setToolBar must have supplied mToolbar first.
        mShareBody = title;
        if (mUseTitle) {
            mToolbar.setTitle(title);
        }
    }

    @Override
    public void setRightView(View view) {

    }

    @Override
    public void setToolBar(Toolbar toolBar) {
        mToolbar = toolBar;
    }


}
