/*
 * Defines the two sides of the weekly menu screen, where the presenter fetches the data and the
 * view renders it.
 */
package cn.zalritra.activity.find.takeway.menu;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.MenuWeekBean;

import java.util.List;

public interface MenuWeekContract {

    interface IView extends BaseView<MenuWeekContract.IPresenter> {
        /**
         * Receives one bean per configured workday, in tab order.
         */
        void showList(List<MenuWeekBean> menuBeans, boolean isNewData);
    }

    interface IPresenter extends BasePresenter {
        void fetchData();
    }
}
