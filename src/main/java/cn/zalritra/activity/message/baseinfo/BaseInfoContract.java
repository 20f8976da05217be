/*
 * Connects a contact detail screen to its presenter. The view asks for a user's details or a
 * friend action, and is told when details arrive or a friend was added.
 */
package cn.zalritra.activity.message.baseinfo;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ContactDetailBean;

public interface BaseInfoContract
{
    interface IPresenter extends BasePresenter
    {
        void getDetail(String username);

        /**
         * Both add methods return whether the request could be started, not whether it finished.
         */
        boolean addFriend(String imId, String name, String headIcon);

        boolean sendAddFriend(String imId, String name, String headIcon);
    }

    interface IView extends BaseView<IPresenter>
    {
        void showDetail(ContactDetailBean bean);

        void addSuccess();
    }
}
