/*
 * Hosts the approval tab fragment under a toolbar whose title comes from a string resource. On
 * closing, it posts a refresh event on the default EventBus.
 */
package cn.zalritra.activity.space.schedule.approvallist;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.event.MainRefreshEventBus;
import cn.zalritra.path.IRouterConst;

import org.greenrobot.eventbus.EventBus;

public class ApprovalActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is the fragment registered under the route path
        // "/schedule/scheduleListTabFragment".
        addFragmentIfNone(getSupportFragmentManager(), "/schedule/scheduleListTabFragment");
    }

//    通知主界面刷新
    @Override
    public void finish() {
        super.finish();
        // The event is posted after super.finish, so subscribers hear of it on every finish call,
        // whatever triggered it.
        EventBus.getDefault().post(new MainRefreshEventBus());
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.approvalTitle);
    }
}
