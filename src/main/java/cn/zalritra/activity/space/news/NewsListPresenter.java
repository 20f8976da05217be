/*
 * Loads paged park news from SpaceModel and reports it to the list view. The page index mPage and
 * the page size mLimit come from EwPresenter. fetchData resets mPage to 0 before loading, and
 * mPage == 0 is what marks a response or an error as a refresh rather than an appended page.
 */
package cn.zalritra.activity.space.news;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.NewsBean;
import cn.zalritra.net.SpaceModel;

import java.util.List;

public class NewsListPresenter extends EwPresenter implements NewsListContract.IPresenter {
    NewsListContract.IView mIView;

    public NewsListPresenter(NewsListContract.IView iView) {
        super(iView);
        this.mIView = iView;
    }

    @Override
    public void fetchData() {
        mPage = 0;
        getNextPage();
    }

    @Override
    public void getNextPage() {
        addDisposable(SpaceModel.getInstance().getNewsList(mPage,mLimit)
                .compose(request())
                .subscribe(result -> {
                    List<NewsBean> list = getResponseList(result);
                    mIView.showList(list, mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }
}
