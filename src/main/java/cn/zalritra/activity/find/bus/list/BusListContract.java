/*
 * Defines the view and presenter pair for the bus list: the presenter loads pages for a tab type,
 * and the view receives each page with a flag marking the start of a fresh list.
 */
package cn.zalritra.activity.find.bus.list;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.BusBookingBean;

import java.util.List;

public interface BusListContract {
    interface IView extends BaseView<IPresenter> {
        void showList(List<BusBookingBean> data, boolean isNew);
    }

    interface IPresenter extends BasePresenter{
        void fetchData(int type);
        void getNextPage(int type);
    }
}
