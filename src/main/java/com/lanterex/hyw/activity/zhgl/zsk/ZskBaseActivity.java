/*
 * Base for the knowledge-base screens. initData registers each screen with SubAppManager, so a
 * subclass that overrides initData must call super. The toolbar gets a back button that finishes
 * the current screen and an exit icon that ends the whole group. Subclasses change the default
 * title.
 */
package com.lanterex.hyw.activity.zhgl.zsk;

import android.os.Bundle;
import android.view.View;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.view.FEToolbar;

/**
 * 知识库继承的父类
 */
public abstract class ZskBaseActivity extends BaseActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This registration is what lets the exit icon and the back button act on these screens as
        // one group.
        SubAppManager.getInstance().addActivity(this);
    }

    @Override
    protected void toolBar(FEToolbar fuerteToolbar) {
        super.toolBar(fuerteToolbar);

        fuerteToolbar.setNavigationIcon(R.mipmap.icon_back);
        fuerteToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().finishActivity();
            }
        });
        fuerteToolbar.setRightIcon(R.mipmap.icon_exit);
        fuerteToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exits every activity registered with SubAppManager, not just the current one.
                SubAppManager.getInstance().exit();
            }
        });
        fuerteToolbar.setTitle(R.string.text_device_info);
    }

}
