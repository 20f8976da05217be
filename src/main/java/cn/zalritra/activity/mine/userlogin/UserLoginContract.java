/*
 * Pairs the login presenter, which takes a phone number and a plain password, with a view that
 * receives the resulting session id.
 */
package cn.zalritra.activity.mine.userlogin;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

public interface UserLoginContract {

    public interface IPresenter extends BasePresenter {

        public void getUserLogin(String phone,String pass);
    }

    public interface IView extends BaseView<IPresenter> {

        public void showUserLogin(String sessionId);
    }
}
