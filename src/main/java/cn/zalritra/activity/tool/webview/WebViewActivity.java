/*
 * Adds the web view fragment, attaches a new WebViewPresenter to it and hands it the toolbar; key
 * presses go to the fragment first. The title comes from the intent's TITLE extra.
 */
package cn.zalritra.activity.tool.webview;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.IRouterKeyConst;

/**
 * 网页：WebRouter 传入标题(mTitle)和地址(mUrl)，页面由 WebViewFragment 显示
 */
public class WebViewActivity extends BaseToolBarActivity implements IRouterConst, IRouterKeyConst {

    Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = addFragmentIfNone(getSupportFragmentManager(), WEB_VIEW_FRAGMENT);
        // The presenter is built with the fragment and not kept here; the cast needs the fragment
        // to implement WebViewContract.IView, or it throws ClassCastException.
        new WebViewPresenter((WebViewContract.IView) mFragment);
        // 网页标题可替换工具栏标题（mUseTitle）
        ((WebViewContract.IView) mFragment).setToolBar(getCommonToolbar());
    }

    @Override
    public String getToolBarTitle() {
        String title = getIntent().getStringExtra(TITLE);
        // A missing extra becomes "", so the toolbar title is never null.
        return title == null ? "" : title;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 网页能后退时先后退
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
