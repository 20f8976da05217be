/*
 * Hosts the leader picker by adding the leader fragment by route and pairing it with a
 * LeaderPresenter, under the leader approval title.
 */
package cn.zalritra.activity.space.schedule.leader;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class LeaderActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment behind this route must implement LeaderContract.IView, or the cast throws.
        LeaderContract.IView iView = (LeaderContract.IView)addFragmentIfNone(getSupportFragmentManager(), "/schedule/scheduleLeaderFragment");
        new LeaderPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.approvalLeaderTitle);
    }
}
