/*
 * Loads park activities page by page from FindModel and hands each page to the list view.
 */
package cn.zalritra.activity.find.activity;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.HotActivityBean;
import cn.zalritra.net.FindModel;

import java.util.List;

public class ActivityListPresenter extends EwPresenter implements ActivityListContract.IPresenter {
    ActivityListContract.IView mIView;

    public ActivityListPresenter(ActivityListContract.IView iView) {
        super(iView);
        this.mIView = iView;
    }

    @Override
    public void fetchData() {
        // Resetting to page 0 makes the next response count as a refresh.
        mPage = 0;
        getNextPage();
    }

    @Override
    public void getNextPage() {
        // request() is composed in before subscribing, and the subscription is handed to
        // addDisposable.
        addDisposable(FindModel.getInstance().getCurrentActivity(mPage)
                .compose(request())
                .subscribe(result -> {
                    List<HotActivityBean> list = getResponseList(result);
                    // mPage is read when the response arrives, so page 0 is shown with isRefresh
                    // true and any later page with false; the list size then goes to
                    // handleLoadMoreStatus.
                    mIView.showList(list, mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, mPage == 0)));
    }
}
