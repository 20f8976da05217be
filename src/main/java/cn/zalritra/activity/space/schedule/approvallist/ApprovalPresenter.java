/*
 * Loads approval list pages for one tab type. getList resets the page and then shares the request
 * path of getNextList.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.approval.ApprovalBean;
import cn.zalritra.net.ParkModel;
import cn.zalritra.publicvalue.IBusinessConst;

import java.util.List;

public class ApprovalPresenter extends EwPresenter implements ApprovalContract.IPresenter,IBusinessConst {

    ApprovalContract.IView mIView;
    int mType;

    public ApprovalPresenter(ApprovalContract.IView view,int type) {
        super(view);
        mIView = view;
        mType =type;
    }

    @Override
    public void getList() {
        // Setting mPage to 0 makes the following page request count as a refresh.
        mPage = 0;
        getNextList();
    }

    @Override
    public void getNextList() {
        // Type 1 asks the server for list kind 1, and any other type asks for kind 2. The tab type
        // 3 therefore maps to 2.
        addDisposable(ParkModel.getInstance()
                .getApprovalList(mPage, mType == 1? 1:2)
                .compose(request())
                .subscribe(responseDataRxCacheResult -> {
                    List<ApprovalBean> list = getResponseList(responseDataRxCacheResult);
                            // mPage is read when the reply arrives, so the page is flagged as a
                            // refresh exactly when mPage is still 0.
                            mIView.showList(list, mPage==0);
                            // The size of the returned page decides the load-more status. A null
                            // list counts as size 0.
                            handleLoadMoreStatus(mIView,ListHelper.getListSize(list));
                        }
                        , throwable -> handleError(
                        throwable, mIView, true, true)));
    }

}
