/*
 * Loads one vote's detail and submits a ballot for the vote detail view. getDetail fetches the
 * bean and, when the bean's status is 1, marks the options the current user appears in, then hands
 * the bean to the view. submit sends the chosen option ids and tells the view when it succeeds.
 * Both requests pass through request() and are registered with addDisposable.
 */
package cn.zalritra.activity.space.vote.detail;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.VoteDetailBean;
import cn.zalritra.net.ParkModel;
import cn.zalritra.publicvalue.AppInfo;

import java.util.List;

public class VoteDetailPresenter extends EwPresenter implements VoteDetailContract.IPresenter {

    VoteDetailContract.IView mIView;

    public VoteDetailPresenter(VoteDetailContract.IView mIView) {
        super(mIView);
        this.mIView = mIView;
    }

    @Override
    public void getDetail(long id) {
        addDisposable(ParkModel.getInstance().getVoteDetail(id).compose(request()).
                subscribe(request -> {
                    final VoteDetailBean bean = getResponseBean(request);
                    // Mark the options the current user has already voted for
                    if (bean != null && bean.getStatus() == 1) {
                        if (ListHelper.isNotEmpty(bean.getOptions())) {
                            for (int i = 0; i < bean.getOptions().size(); i++) {
                                List<VoteDetailBean.VotePeople> list = bean.getOptions().get(i).getUserList();
                                if (ListHelper.isNotEmpty(list)) {
                                    for (int k = 0; k < list.size(); k++) {
                                        // One match is enough, so the inner loop stops at the
                                        // user's first appearance in the option.
                                        if (list.get(k).getUserId() == AppInfo.getInstance().getUserId()) {
                                            bean.getOptions().get(i).setCheck(true);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The bean reaches the view even when it is null.
                    mIView.showDetail(bean);
                },throwable -> handleError(throwable,mIView, true, true)));
    }

    @Override
    public void submit(long id, List<Long> options) {
        addDisposable(ParkModel.getInstance().submitVote(id,options).compose(request()).
                subscribe(request -> mIView.showVoteSuccess(),throwable -> handleError(throwable,mIView, true, false)));
    }
}
