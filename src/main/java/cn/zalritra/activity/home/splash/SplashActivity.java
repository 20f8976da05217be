/*
 * Splash screen that clears the login state on a launch with no stored version, then records the
 * current version. After a one-second timer it opens the login screen or the main screen on the
 * main thread and finishes itself.
 */
package cn.zalritra.activity.home.splash;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.android.ConstantHelper;
import cn.zalritra.core.container.BaseActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.helper.AppControlHelper;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.MainRouter;
import cn.zalritra.path.UserRouter;
import cn.zalritra.publicvalue.AppInfo;
import cn.zalritra.publicvalue.IConst;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements IRouterConst, IConst {

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // An empty "appLastVersion" means no version was ever stored. The value is written only
        // then, so later launches, including after an upgrade, skip the logout.
        String version = ConstantHelper.getString("appLastVersion");
        if (StringHelper.isEmpty(version)) {
            AppControlHelper.logout();
            ConstantHelper.writeString("appLastVersion", AppHelper.getVersionName());
        }

        // observeOn moves the routing and finish() onto the main thread after the one-second
        // delay.
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    if (!AppInfo.getInstance().isLogin()) {
                        // Passes "/main/mainActivity" as the route to open once login completes.
                        UserRouter.openUserLoginActivity("/main/mainActivity");
                    } else {
                        // Forwards this activity's launch extras so the main screen receives them.
                        MainRouter.openMainActivity(getIntent().getExtras());
                    }
                    finish();
                });
    }

    public void onClick() {

    }
}
