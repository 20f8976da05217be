/*
 * Hosts the manual pager: onCreate asks for a light status bar and attaches the fragment at route
 * "/space/manual/ManualPagerFragment", and the back image finishes the activity.
 */
package cn.zalritra.activity.space.manual;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseActivity;

public class ManualPagerActivity extends BaseActivity {

    @Override
    protected int getContentViewId() {
        // Shares activity_manual with ManualActivity, which supplies the ivManualBack view that
        // the binding requires.
        return R.layout.activity_manual;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        addFragmentIfNone(getSupportFragmentManager(), "/space/manual/ManualPagerFragment");
    }
    @OnClick(R.id.ivManualBack)
    void onBackClick(){
       finish();
    }

}
