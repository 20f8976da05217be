package cn.zalritra.activity.find.activity;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.HotActivityBean;

import java.util.List;

/**
 * Pairs the activity list view with its presenter. The presenter loads pages, and the view
 * receives each page together with isRefresh, which is true only for the first page.
 */
public interface ActivityListContract {
    interface IView extends BaseView<IPresenter> {
        void showList(List<HotActivityBean> datas, boolean isRefresh);
    }

    interface IPresenter extends BasePresenter {
        void fetchData();

        void getNextPage();
    }
}
