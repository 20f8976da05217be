/*
 * Pairs the feedback history list view with its presenter: the view asks for pages through
 * getList, and the presenter hands each page back through showList.
 */
package cn.zalritra.activity.setting.feedback.history;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;
import cn.zalritra.module.business.FeedBackHistoryBean;

import java.util.List;

/**
 * 类描述：我的反馈
 */
public interface FeedBackHistoryContract {
	interface IPresenter extends BasePresenter {
		/**
		 * pullRefresh 为 true 时从第一页重新加载，否则加载下一页
		 */
		void getList(boolean pullRefresh);
	}

	interface IView extends BaseView<IPresenter> {
		void showList(List<FeedBackHistoryBean> list, boolean first);
	}
}
