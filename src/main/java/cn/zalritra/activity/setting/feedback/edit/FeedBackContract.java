/*
 * Contract for the feedback form: the presenter uploads an optional image and sends the text,
 * image ids and type, and the view is told after each step succeeds.
 */
package cn.zalritra.activity.setting.feedback.edit;

import cn.zalritra.core.mvp.BasePresenter;
import cn.zalritra.core.mvp.BaseView;

/**
 * 类描述：反馈
 */
public interface FeedBackContract {
	interface IPresenter extends BasePresenter {
		void sendFeedInfo(String info, String ids,int feedBackType);
		
		void sendFeedImg(String path);
	}

	interface IView extends BaseView<IPresenter> {
		void sendFeedSuccess();
		
		void upLoadSuccess(String picString);
		
	}
}
