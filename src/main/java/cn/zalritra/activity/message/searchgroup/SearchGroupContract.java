/*
 * Pairs the group search view and presenter: getList takes the key and an int that
 * SearchGroupPresenter uses as its row limit, and showList receives the rows.
 */
package cn.zalritra.activity.message.searchgroup;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.ImSearchGroupMultiBean;

import java.util.List;

public interface SearchGroupContract {

    interface IView extends BaseView<IPresenter> {

        void showList(List<ImSearchGroupMultiBean> list);

    }

    interface IPresenter extends BasePresenter {

        void getList(String key,int type);
    }
}
