/*
 * Builds a two-tab or one-tab pager screen for a duty change record from the intent extras.
 * initData reads the record id and a type, then creates the page fragments and their titles.
 * afterViewInit needs both initData and initView to have run, because it joins those pages to the
 * views. When the type is not 1, only the detail page exists and the tab strip is hidden.
 */
package com.lanterex.hyw.activity.zhgl.zbgl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.zhgl.zbgl.fragment.DutyChangeDetailFragment;
import com.lanterex.hyw.activity.zhgl.zbgl.fragment.DutyChangeOperateFragment;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;

public class DutyChangeOperationActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    private String[] titles;

    /**
     * Only 1 adds the operation page and keeps the tabs visible; any other value gives a
     * detail-only screen.
     */
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_operation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = this.getIntent().getExtras();

        // Used only when the activity is started without extras.
        int orderId = 4;

        if (bundle != null) {
            // Extras must carry WORK_ID as a numeric string, because it is parsed here and passed
            // on to the fragments as an int.
            orderId = Integer.parseInt(bundle.getString("WORK_ID"));
            // A missing WORK_TYPE reads as 0, which falls into the detail-only branch below.
            type = bundle.getInt("WORK_TYPE");
        } else {
            type = 1;
        }
        // A new bundle replaces the incoming extras, and the same instance is handed to every
        // fragment.
        bundle = new Bundle();
        bundle.putInt("WORK_ID", orderId);
        bundle.putInt("WORK_TYPE", type);

        fragments = new ArrayList<>();
        BaseFragment fragment1 = new DutyChangeDetailFragment();
        fragment1.setArguments(bundle);
        fragments.add(fragment1);
        // Each titles array has exactly one entry per fragment added, since the adapter pairs them
        // by position.
        if (type == 1) {
            titles = new String[]{"详情", "操作"};
            DutyChangeOperateFragment fragment2 = new DutyChangeOperateFragment();
            fragment2.setArguments(bundle);
            fragments.add(fragment2);
        } else {
            titles = new String[]{"详情"};
        }
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {
        // With a single page there is nothing to switch between, so the tab strip is removed from
        // layout.
        if (type != 1) {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle(R.string.tbsq);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(DutyChangeOperationActivity.this);
            }
        });
    }
}
