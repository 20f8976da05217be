/*
 * Contract for friend search: the view calls search(key), and the presenter answers with a
 * ready-made row list through showList.
 */
package cn.zalritra.activity.message.add;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ImSearchFriendMultiBean;

import java.util.List;

public interface AddSearchContract {
    interface IPresenter extends BasePresenter {

        void search(String key);
    }

    interface IView extends BaseView<IPresenter> {

        void showList(List<ImSearchFriendMultiBean> beanList);
    }
}
