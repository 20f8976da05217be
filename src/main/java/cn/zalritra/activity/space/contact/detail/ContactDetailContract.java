/*
 * Pairs the contact detail view with its presenter: the view passes both ids to getDetail, and the
 * presenter hands back the contact it finds through showDetail.
 */
package cn.zalritra.activity.space.contact.detail;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ContactDetailBean;

public interface ContactDetailContract {

    interface IView extends BaseView<IPresenter> {

        void showDetail(ContactDetailBean bean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * An employee id above 0 is looked up in the directory, otherwise the IM user id is used.
         */
        void getDetail(long id, String imUserId);
    }
}
