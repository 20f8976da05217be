/*
 * Pairs the contact search view and presenter: getList takes the key and an int that
 * SearchContactPresenter uses as its row limit, and showList receives the built rows.
 */
package cn.zalritra.activity.message.searchcontact;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;

import java.util.List;

public interface SearchContactContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<ImSearchFriendMultiBean> list);

    }

    interface IPresenter extends BasePresenter {

        void getList(String key,int type);
    }
}
