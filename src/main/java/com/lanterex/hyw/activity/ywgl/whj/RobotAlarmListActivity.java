/*
 * Shows robot alarms on two tabs, an unresolved list and a resolved list, each held by a fragment
 * inside a ViewPager that is linked to a TabLayout. initView finds both widgets; afterViewInit
 * then builds the fragment list and adapter and ties the tabs to the pager.
 */
package com.lanterex.hyw.activity.ywgl.whj;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.ywgl.whj.fagment.RobotAlarmFragment;
import com.lanterex.hyw.activity.ywgl.whj.fagment.RobotNoAlarmFragment;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器人报警
 */

public class RobotAlarmListActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    /**
     * Tab titles are paired with fragments by index: title 0 goes with the fragment added first in
     * afterViewInit, title 1 with the second.
     */
    private String[] titles = {"未解除", "已解除"};

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setTitle("报警信息");
        feToolbar.setLineVisibility(0);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_robot_alarm_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.alarm_tb);
        viewPager = (ViewPager) findViewById(R.id.alarm_vp);
    }

    @Override
    protected void afterViewInit() {
        fragments = new ArrayList<>();
        // The order of these adds must match the titles array, or the tabs will be labelled with
        // the wrong fragment.
        fragments.add(new RobotNoAlarmFragment());
        fragments.add(new RobotAlarmFragment());

        // 添加fragment
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        // Creates one tab per adapter page, so it comes after setAdapter.
        tabLayout.setupWithViewPager(viewPager);

    }

}
