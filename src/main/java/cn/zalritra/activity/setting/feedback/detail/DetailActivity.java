/*
 * Shows one feedback record: on creation it adds the fragment registered under the detail router
 * path, casts it to the detail view and binds a DetailPresenter to it, with a localized toolbar
 * title.
 */
package cn.zalritra.activity.setting.feedback.detail;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 类描述：反馈详情Activity
 */
public class DetailActivity extends BaseToolBarActivity implements IRouterConst {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DetailContract.IView mFragment = (DetailContract.IView) addFragmentIfNone(getSupportFragmentManager(), "/user/FeedBackDetailFragment");
		new DetailPresenter(mFragment);
	}
	
	@Override
	public String getToolBarTitle() {
		return getString(R.string.feedDetailTitle);
	}
}
