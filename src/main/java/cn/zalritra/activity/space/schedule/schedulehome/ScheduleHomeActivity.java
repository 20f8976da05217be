/*
 * Shows the schedule home screen by adding the schedule grid fragment by route and placing a
 * history icon at the right of the toolbar.
 */
package cn.zalritra.activity.space.schedule.schedulehome;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.FindRouter;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.ToolbarImageView;

public class ScheduleHomeActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The returned fragment is not kept, and this activity gives it no presenter.
        addFragmentIfNone(getSupportFragmentManager(),"/schedule/scheduleFragment");
    }

    @Override
    protected void initView() {
        super.initView();
        ToolbarImageView toolBarImageView = new ToolbarImageView(this);
        toolBarImageView.setImageRes(R.drawable.ic_svg_repair_history);
        // Tapping the icon goes through FindRouter.openMineHistory to the history list.
        toolBarImageView.setOnClickListener(view -> FindRouter.openMineHistory());
        addCustomRightView(toolBarImageView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.schedule);
    }
}
