/*
 * Hosts the chat user's profile fragment. The fragment is added only when none exists yet. A
 * BaseInfoPresenter is then made with that fragment as its view, and the toolbar shows the
 * imBaseInfoTitle string.
 */
package cn.zalritra.activity.message.baseinfo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * A chat user's profile (ChatRouter.openBaseInfo).
 */
public class BaseInfoActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), IM_BASE_INFO_FRAGMENT);
        // A new presenter is built on every onCreate, including when the fragment was kept from an
        // earlier instance. It is not stored here.
        new BaseInfoPresenter((BaseInfoContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.imBaseInfoTitle);
    }
}
