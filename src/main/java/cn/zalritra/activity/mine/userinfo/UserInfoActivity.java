/*
 * Hosts the personal info fragment with a labelled save button in the toolbar. onCreate adds the
 * fragment and gives it the TextProgress, which the fragment wires to its save. It then attaches a
 * new presenter.
 */
package cn.zalritra.activity.mine.userinfo;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

/**
 * 个人信息
 */
public class UserInfoActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoContract.IView iView = (UserInfoContract.IView) addFragmentIfNone(getSupportFragmentManager(), USER_INFO_FRAGMENT);

        TextProgress textProgress = new TextProgress(this);
        textProgress.setText(getString(R.string.save));
        addCustomRightView(textProgress);
        iView.setRightView(textProgress);

        new UserInfoPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.userInfo);
    }
}
