/*
 * Hosts the feedback screen. It attaches the feedback fragment by route if none is present, puts a
 * send button with a progress indicator in the toolbar, hands that button to the fragment and
 * pairs a presenter with the fragment.
 */
package cn.zalritra.activity.find.takeway.feedback;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

/**
 * 意见反馈
 *
 */

public class FeedBackActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FeedBackContract.IView iView = (FeedBackContract.IView) addFragmentIfNone(getSupportFragmentManager(), "/takeWay/FeedBackFragment");

        TextProgress textProgress = new TextProgress(this);
        textProgress.setText(getString(R.string.feedBackSend));
        addCustomRightView(textProgress);

        // The fragment installs its send handler on this button, so this call must come before the
        // button can send anything.
        iView.setRightView(textProgress);

        new FeedBackPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.feedBack);
    }
}
