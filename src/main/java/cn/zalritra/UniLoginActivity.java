/*
 * Shows the login fragment under the toolbar, builds its presenter around it and titles the screen
 * with the login string.
 */
package cn.zalritra;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.activity.mine.userlogin.UserLoginContract;
import cn.zalritra.activity.mine.userlogin.UserLoginPresenter;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 登录（路由 /user/userLoginActivity；修改密码后也打开这里）
 */
public class UniLoginActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is cast to the login view contract, so another fragment type under this
        // route would throw ClassCastException. A new presenter is made on every onCreate,
        // including after recreation, when the existing fragment is returned.
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), USER_LOGIN_FRAGMENT);
        new UserLoginPresenter((UserLoginContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.login);
    }
}
