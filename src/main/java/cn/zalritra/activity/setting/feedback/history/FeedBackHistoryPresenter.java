/*
 * Loads the feedback history one page at a time. A refresh resets mPage to zero before the request
 * is sent through request(). The result list goes to the view, flagged as first when mPage is
 * zero, and then its size goes to handleLoadMoreStatus.
 */
package cn.zalritra.activity.setting.feedback.history;

import cn.zalritra.core.util.ListHelper;
import cn.zalritra.frame.EwPresenter;
import cn.zalritra.module.business.FeedBackHistoryBean;
import cn.zalritra.net.ParkModel;

import java.util.List;

/**
 * 类描述：我的反馈，分页加载
 */
public class FeedBackHistoryPresenter extends EwPresenter implements FeedBackHistoryContract.IPresenter {
	
	FeedBackHistoryContract.IView mIView;
	
	public FeedBackHistoryPresenter(FeedBackHistoryContract.IView baseView) {
		super(baseView);
		mIView = baseView;
	}
	
	@Override
	public void getList(boolean pullRefresh) {
		if (pullRefresh) {
			mPage = 0;
		}
		addDisposable(ParkModel.getInstance()
				.getMyFeedBackList(mPage)
				.compose(request())
				.subscribe(result -> {
					List<FeedBackHistoryBean> list = getResponseList(result);
					// first is decided from mPage when the response arrives, not when the request
					// was made.
					mIView.showList(list, mPage == 0);
					handleLoadMoreStatus(mIView, ListHelper.getListSize(list));
				}, throwable -> handleError(throwable, mIView, true, mPage == 0)));
	}
}
