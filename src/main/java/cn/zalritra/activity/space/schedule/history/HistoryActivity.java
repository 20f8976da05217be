/*
 * Opens the schedule history screen by reusing the approval list fragment and pairing it with a
 * presenter that loads history instead.
 */
package cn.zalritra.activity.space.schedule.history;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.activity.space.schedule.approvallist.ApprovalContract;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class HistoryActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast fails at runtime unless the fragment behind this route implements
        // ApprovalContract.IView.
        ApprovalContract.IView iView =(ApprovalContract.IView)addFragmentIfNone(getSupportFragmentManager(),"/schedule/scheduleListFragment");
        new HistoryPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.schedule);
    }
}
