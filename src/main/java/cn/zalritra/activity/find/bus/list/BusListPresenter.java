/*
 * Loads bus list pages from SpaceModel for a tab type and hands each result to the view, flagging
 * page zero as a new list.
 */
package cn.zalritra.activity.find.bus.list;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.adapter.BusBookingBean;
import cn.zalritra.net.SpaceModel;

import java.util.List;

public class BusListPresenter extends EwPresenter implements BusListContract.IPresenter {
    BusListContract.IView mIView;
    int mType;
    public BusListPresenter(BusListContract.IView iView) {
        super(iView);
        mIView = iView;
    }

    @Override
    public void fetchData(int type) {
        mPage = 0;
        getNextPage(type);
    }

    @Override
    public void getNextPage(int type) {
        // A type change restarts at page zero; because mType starts at 0, the first call always
        // takes this branch.
        if(mType != type) {
            mType = type;
            mPage = 0;
        }

        addDisposable(SpaceModel.getInstance()
                .getBusList(mType, mPage, mLimit)
                .compose(request())
                .subscribe(result -> {
                    List<BusBookingBean> list = getResponseList(result);
                    // mPage is read when the response arrives, not when the request was made.
                    mIView.showList(list, mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> {
                    handleError(throwable, mIView, true, mPage == 0);
                }));
    }
}
