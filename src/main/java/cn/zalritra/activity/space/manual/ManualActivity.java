/*
 * Hosts the manual landing screen: onCreate asks for a light status bar and attaches the fragment
 * at route "/space/manual/ManualFragment", and a tap on the back image finishes the activity.
 */
package cn.zalritra.activity.space.manual;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseActivity;

public class ManualActivity extends BaseActivity{

    @Override
    protected int getContentViewId() {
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
        // Requests dark status bar icons, which suit a light background behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        addFragmentIfNone(getSupportFragmentManager(), "/space/manual/ManualFragment");
    }

    @OnClick(R.id.ivManualBack)
    void onBackClick(){
        finish();
    }
}
