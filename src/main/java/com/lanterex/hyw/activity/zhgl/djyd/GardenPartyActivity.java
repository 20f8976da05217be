/*
 * Screen that only sets its layout and toolbar: the back icon finishes the current activity
 * through AppManager, and the title is the djyd string. Its view, data and after-init hooks do
 * nothing.
 */
package com.lanterex.hyw.activity.zhgl.djyd;

import android.os.Bundle;
import android.view.View;

import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.view.FEToolbar;

public class GardenPartyActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_djyd;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void afterViewInit() {
    }

    @Override
    protected void toolBar(FEToolbar toolbar) {
        super.toolBar(toolbar);
        toolbar.setNavigationIcon(R.mipmap.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        toolbar.setTitle(R.string.djyd);
    }
}
