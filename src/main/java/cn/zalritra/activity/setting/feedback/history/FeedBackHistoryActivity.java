/*
 * Hosts the feedback history list under its toolbar title. It adds the list fragment once and
 * builds a FeedBackHistoryPresenter around whatever fragment addFragmentIfNone returns; the
 * activity keeps no reference to the presenter.
 */
package cn.zalritra.activity.setting.feedback.history;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 类描述：我的反馈（历史）
 */
public class FeedBackHistoryActivity extends BaseToolBarActivity implements IRouterConst {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FeedBackHistoryContract.IView mFragment = (FeedBackHistoryContract.IView) addFragmentIfNone(getSupportFragmentManager(), FEED_BACK_HISTORY_FRAGMENT);
		new FeedBackHistoryPresenter(mFragment);
	}
	
	@Override
	public String getToolBarTitle() {
		return getString(R.string.mineFeedBackHistory);
	}
}
