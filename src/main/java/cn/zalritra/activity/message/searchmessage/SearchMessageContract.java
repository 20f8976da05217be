/*
 * Defines the search screen's view and presenter roles: the presenter searches by keyword and a
 * size mode, and hands the resulting typed rows to the view's showList.
 */
package cn.zalritra.activity.message.searchmessage;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.IMMessageMultiBean;

import java.util.List;

public interface SearchMessageContract {
    interface IView extends BaseView<IPresenter> {
        void showList(List<IMMessageMultiBean> mList);
    }

    interface IPresenter extends BasePresenter {
        void getList(String keyword, int size);
    }
}
