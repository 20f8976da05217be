/*
 * Shows three tabs, each holding a FrequentFragment created with a different int argument, with
 * tab labels from the aqgl_rydt string array. Fragments and labels are paired by position in the
 * ViewPagerAdapter.
 */
package com.lanterex.hyw.activity.aqgl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.fragment.FrequentFragment;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

public class RydtActivity extends BaseActivity {

    private String[] titles;
    private List<Fragment> fragments;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqgl_rydt;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titles = getResources().getStringArray(R.array.aqgl_rydt);

        fragments = new ArrayList<>();
        // Tab order follows list position, not the argument: the first tab gets 2, the second 0
        // and the third 1.
        fragments.add(FrequentFragment.newInstance(2));
        fragments.add(FrequentFragment.newInstance(0));
        fragments.add(FrequentFragment.newInstance(1));
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.aqgl_rydt_tab);
        viewPager = (ViewPager) findViewById(R.id.aqgl_rydt_vp);
    }

    @Override
    protected void afterViewInit() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(viewPagerAdapter);
        // Keeps one page on each side of the current one alive, so from the middle tab all three
        // fragments stay alive.
        viewPager.setOffscreenPageLimit(1);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(R.string.rydt);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onKeyBackDown();
            }
        });
    }
}
