/*
 * Runs the about screen's update check: it sends the current version name through UserModel,
 * passes the bean extracted by getResponseBean to the view's updateInfo, and hands any error to
 * handleError with the same view. The subscription is registered through addDisposable.
 */
package cn.zalritra.activity.setting.settingabout;

import cn.zalritra.core.android.AppHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.net.UserModel;

public class SettingAboutPresenter extends EwPresenter implements SettingAboutContact.IPresenter {
    SettingAboutContact.IView mIView;

    public SettingAboutPresenter(SettingAboutContact.IView view) {
        super(view);
        mIView = view;
    }

    @Override
    public void check() {
        addDisposable(UserModel.getInstance()
                .updateCheck(AppHelper.getVersionName()).compose(request())
                .subscribe(
                        onnext -> mIView.updateInfo(getResponseBean(onnext)),
                        throwable -> handleError(throwable, mIView, true, false)));
    }
}
