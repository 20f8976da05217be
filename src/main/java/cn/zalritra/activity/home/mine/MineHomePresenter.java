/*
 * Presenter for the "mine" page. getUserInfo loads the user from UserModel, stores it in AppInfo
 * and shows the stored copy. logout calls the server and then lets the view finish the sign-out,
 * whatever the result.
 */
package cn.zalritra.activity.home.mine;

import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.request.UserBeanRequest;
import cn.zalritra.net.UserModel;
import cn.zalritra.publicvalue.AppInfo;

/**
 * "我的"页面Presenter
 */
public class MineHomePresenter extends EwPresenter implements MineHomeContract.IPresenter {

    MineHomeContract.IView mIView;

    public MineHomePresenter(MineHomeContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getUserInfo() {
        addDisposable(UserModel.getInstance().getUserInfo()
                .compose(request())
                .subscribe(request -> {
                    UserBeanRequest bean = getResponseBean(request);
                    // A reply with no bean or no user changes nothing, and no error is shown.
                    if (bean != null && bean.getUser() != null) {
                        // 保存到本地，其它页面通过 AppInfo 读取
                        AppInfo.getInstance().setUserInfo(bean.getUser());
                        // The view gets the copy stored in AppInfo, so the page shows the same
                        // user that other pages read.
                        mIView.showUserInfo(AppInfo.getInstance().getUserInfo());
                    }
                }, throwable -> handleError(throwable, mIView, false, false)));
    }

    @Override
    public void logout() {
        addDisposable(UserModel.getInstance().logout()
                .compose(request())
                .subscribe(request -> mIView.logoutFinish(), throwable -> mIView.logoutFinish()));
    }
}
