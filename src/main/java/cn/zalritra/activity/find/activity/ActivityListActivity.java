/*
 * Hosts the park activity list fragment, attaches a new ActivityListPresenter to it and titles the
 * screen with the hot-activity string.
 */
package cn.zalritra.activity.find.activity;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 园区活动列表（/app/activity）
 */
public class ActivityListActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this route to ActivityListFragment; a presenter is built on each onCreate,
        // also when the existing fragment is reused.
        ActivityListFragment fragment = (ActivityListFragment) addFragmentIfNone(getSupportFragmentManager(), FIND_ACTIVITY_FRAGMENT);
        new ActivityListPresenter(fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.park_hot_activity);
    }
}
