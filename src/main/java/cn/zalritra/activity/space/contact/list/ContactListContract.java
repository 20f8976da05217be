/*
 * Pairs the contact-list view, which receives finished rows plus a flag for whether they are new,
 * with the presenter that loads department contacts or companies.
 */
package cn.zalritra.activity.space.contact.list;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ContactMultiBean;

import java.util.List;

/**
 * 功能：协议
 */

public interface ContactListContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<ContactMultiBean> newsBeanList, boolean isNew);

    }

    interface IPresenter extends BasePresenter {

        void fetchData(String keyword, long departmentId,long companyId);

        void getCompanyList();
    }

}
