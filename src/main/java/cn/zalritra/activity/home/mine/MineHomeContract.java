/*
 * Contract for the "mine" page: the presenter loads the signed-in user and signs out, and the view
 * shows that user and finishes the sign-out locally.
 */
package cn.zalritra.activity.home.mine;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.UserBean;

/**
 * "我的"页面
 */
public interface MineHomeContract {

    interface IPresenter extends BasePresenter {
        /**
         * 从服务器刷新登录用户信息
         */
        void getUserInfo();

        /**
         * 退出登录
         */
        void logout();
    }

    interface IView extends BaseView<IPresenter> {
        /**
         * 显示用户名、手机号和头像
         */
        void showUserInfo(UserBean user);

        /**
         * 服务器退出完成（成功或失败都会回调），清除本地登录状态
         */
        void logoutFinish();
    }
}
