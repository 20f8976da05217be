/*
 * Loads the current user's history approvals page by page for an ApprovalContract view. getList
 * restarts from page 0, and getNextList fetches whatever page mPage holds, then passes the results
 * and the load-more state to the view.
 */
package cn.zalritra.activity.space.schedule.history;

import cn.zalritra.activity.space.schedule.approvallist.ApprovalContract;
import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.approval.ApprovalBean;
import cn.zalritra.net.ParkModel;

import java.util.List;

public class HistoryPresenter extends EwPresenter implements ApprovalContract.IPresenter {

    ApprovalContract.IView mIView;
    public HistoryPresenter( ApprovalContract.IView baseView) {
        super(baseView);
        mIView = baseView;
    }

    @Override
    public void getList() {
        // Resetting first makes a refresh always ask for page 0.
        mPage = 0;
        getNextList();
    }

    @Override
    public void getNextList() {
        addDisposable(ParkModel.getInstance().getMineHistoryApprovalList(mPage).compose(request()).
                subscribe(request -> {
                    final List<ApprovalBean> list = getResponseList(request);
                    // The flag mPage == 0 tells the view that this result is the first page.
                    mIView.showList(list,mPage == 0);
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
        }, throwable -> handleError(throwable,mIView,true,true)));
    }
}
