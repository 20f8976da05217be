/*
 * Hosts the submit-success screen: it adds the success fragment and sets the toolbar title.
 */
package cn.zalritra.activity.space.schedule.success;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 申请或审批提交成功页
 */
public class ScheduleSuccessActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is looked up by the SCHEDULE_SUCCESS_FRAGMENT route constant from
        // IRouterConst, after the base activity's own setup.
        addFragmentIfNone(getSupportFragmentManager(), SCHEDULE_SUCCESS_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.scheduleSuccess);
    }
}
