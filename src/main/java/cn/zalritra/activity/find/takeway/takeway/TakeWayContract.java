/*
 * Pairs the takeaway menu view and presenter: the presenter loads the menu for one category and
 * gives the view both the categories as received and a flat list of rows for the sectioned
 * display.
 */
package cn.zalritra.activity.find.takeway.takeway;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.SessionMultiBean;
import cn.zalritra.module.business.TakeWayBean;
import cn.zalritra.module.business.TakeWayListBean;

import java.util.List;

/**
 * 外卖列表
 */
public interface TakeWayContract {

    interface IView extends BaseView<IPresenter> {
        /**
         * rightList holds, per category, one title row followed by that category's food rows, each
         * tagged with the category's index.
         */
        void showList(List<TakeWayListBean> list, List<SessionMultiBean<TakeWayBean>> rightList);
    }

    interface IPresenter extends BasePresenter {
        void getList(int category);
    }
}
