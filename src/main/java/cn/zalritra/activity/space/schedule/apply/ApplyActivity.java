/*
 * Hosts the apply form: it attaches the apply fragment once, binds a new presenter to it and
 * titles the toolbar with the mTitle extra.
 */
package cn.zalritra.activity.space.schedule.apply;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.core.util.StringHelper;
import cn.zalritra.path.IRouterConst;

/**
 * 发起申请：标题为所选的申请类型（mTitle），表单由 ApplyFragment 显示
 */
public class ApplyActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApplyContract.IView iView = (ApplyContract.IView) addFragmentIfNone(getSupportFragmentManager(), SCHEDULE_APPLY_FRAGMENT);
        // The presenter is created with the fragment as its view and is not kept by the activity.
        new ApplyPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        String title = getIntent().getStringExtra("mTitle");
        // An absent or empty mTitle falls back to the generic schedule title.
        return StringHelper.isNotEmpty(title) ? title : getString(R.string.schedule);
    }
}
