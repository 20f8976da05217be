/*
 * Contract for the feedback detail screen: the view asks getDetail with a record id, and the
 * presenter answers through showDetail with the loaded bean.
 */
package cn.zalritra.activity.setting.feedback.detail;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.FeedBackHistoryBean;

public interface DetailContract {
	interface IPresenter extends BasePresenter {
		void getDetail(long id);
	}

	interface IView extends BaseView<DetailContract.IPresenter> {
		void showDetail(FeedBackHistoryBean mDetailModel);
	}
}
