/*
 * Binds each feedback entry of the history list to a row showing its type name, content and
 * creation time. The type name comes from DetailFragment.getTypeName with the application's
 * resources, so an out-of-range type is shown blank, just as on the detail page.
 */
package cn.zalritra.activity.setting.feedback.history;

import cn.zalritra.R;
import cn.zalritra.activity.setting.feedback.detail.DetailFragment;
import cn.zalritra.core.BaseApplication;
import cn.zalritra.module.business.FeedBackHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 类描述：我的反馈adapter：类型、内容、时间
 */
public class FeedBackHistoryAdapter extends BaseQuickAdapter<FeedBackHistoryBean, BaseViewHolder> {
	
	public FeedBackHistoryAdapter() {
		super(R.layout.item_feed_back_history);
	}
	
	@Override
	protected void convert(BaseViewHolder helper, FeedBackHistoryBean item) {
		helper.setText(R.id.textViewFeedBackType, DetailFragment.getTypeName(BaseApplication.getApplication().getResources(), item.getType()));
		helper.setText(R.id.textViewFeedBackContent, item.getContent());
		helper.setText(R.id.textViewFeedBackTime, item.getCreateTime());
	}
}
