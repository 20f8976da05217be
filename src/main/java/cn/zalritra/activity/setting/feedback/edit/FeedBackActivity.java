/*
 * Hosts the feedback form. On creation it adds the fragment registered under the form router path,
 * casts it to the form view and binds a FeedBackPresenter to it. It then builds a toolbar icon in
 * code, whose click opens the user's feedback history, and places it on the right side of the
 * toolbar. The toolbar title comes from a string resource.
 */
package cn.zalritra.activity.setting.feedback.edit;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.path.UserRouter;
import cn.zalritra.view.ToolbarImageView;

/**
 * 类描述：我的反馈
 */
public class FeedBackActivity extends BaseToolBarActivity implements IRouterConst {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FeedBackContract.IView mFragment = (FeedBackContract.IView) addFragmentIfNone(getSupportFragmentManager(),"/user/mineFeedBackFragment");
		 new FeedBackPresenter(mFragment);
		ToolbarImageView toolBarImageView = new ToolbarImageView(this);
		toolBarImageView.setImageRes(R.drawable.ic_svg_repair_history);
		toolBarImageView.setOnClickListener(view -> {
			UserRouter.openFeedBackMineHistory();
		});
		
		addCustomRightView(toolBarImageView);
	}
	
	@Override
	public String getToolBarTitle() {
		return getString(R.string.feedBack);
	}
}
