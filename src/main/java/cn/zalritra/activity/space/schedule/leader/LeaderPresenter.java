/*
 * Fetches the leader list in one unpaged request, hands it to the leader view, and routes any
 * failure to the shared error handler.
 */
package cn.zalritra.activity.space.schedule.leader;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.LeaderBean;
import cn.zalritra.net.ParkModel;

import java.util.List;

public class LeaderPresenter extends EwPresenter implements LeaderContract.IPresenter {

    LeaderContract.IView mIView;

    public LeaderPresenter(LeaderContract.IView mIView) {
        super(mIView);
        this.mIView = mIView;
    }

    @Override
    public void getList() {
        addDisposable(ParkModel.getInstance().getLeaderList().compose(request()).
                subscribe(request -> {
                    final List<LeaderBean> list = getResponseList(request);
                    mIView.showList(list);
                    // The list size still goes to handleLoadMoreStatus, as in the paged
                    // presenters, even though getList takes no page.
                    handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
                }, throwable -> handleError(throwable, mIView, true, true)));
    }
}
