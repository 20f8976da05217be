/*
 * Defines the news list contract: the presenter loads the first page through fetchData or the
 * following page through getNextPage, and pushes each page's rows back to the view through
 * showList.
 */
package cn.zalritra.activity.space.news;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.adapter.NewsBean;

import java.util.List;

public interface NewsListContract {
    interface IView extends BaseView<IPresenter>{
        void showList(List<NewsBean> datas, boolean isRefresh);
    }

    interface IPresenter extends BasePresenter{
        void fetchData();
        void getNextPage();
    }
}
