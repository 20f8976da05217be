/*
 * Hosts the task screens in a tabbed pager. It reads the task id and type from the launching
 * intent and passes both as int arguments to a detail fragment. Unless the type is 2, it also
 * passes them to an operation fragment. Once the views are found, the pager gets an adapter over
 * these fragments and their titles, and the tab strip is linked to the pager. The toolbar's back
 * icon hands closing the screen to AppManager.
 */
package com.lanterex.hyw.activity.zhgl.rwgl;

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
import com.lanterex.hyw.activity.zhgl.rwgl.fragment.TaskDetailFragment;
import com.lanterex.hyw.activity.zhgl.rwgl.fragment.TaskOperateFragment;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;

public class TaskOperationActivity extends BaseActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Pages in pager order: index 0 is always the detail fragment, and index 1 exists only when
     * type is not 2.
     */
    public ArrayList<Fragment> fragments;

    private int taskId;
    private int type;
    private String[] titles;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_operation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // WORK_ID arrives as a string and is parsed, so a non-numeric value throws
            // NumberFormatException. A missing WORK_ID falls back to "4", and a missing WORK_TYPE
            // falls back to 2, which leaves out the operation tab.
            taskId = Integer.parseInt(extras.getString("WORK_ID", "4"));
            type = extras.getInt("WORK_TYPE", 2);
        }
        else{
            // defaults when started without extras
            taskId = 4;
            // Without extras the type is 1, so both the detail and operation pages are built.
            type = 1;
        }

        // Both fragments share one argument bundle, and here the id is stored as an int rather
        // than the string it arrived as.
        Bundle bundle = new Bundle();
        bundle.putInt("WORK_ID", taskId);
        bundle.putInt("WORK_TYPE", type);

        fragments = new ArrayList<>();
        BaseFragment taskDetailFragment = new TaskDetailFragment();
        taskDetailFragment.setArguments(bundle);
        fragments.add(taskDetailFragment);

        // titles must keep the same length and order as fragments, because both are handed to the
        // pager adapter side by side.
        if (type != 2) {
            titles = new String[]{"详情", "操作"};
            BaseFragment taskOperateFragment = new TaskOperateFragment();
            taskOperateFragment.setArguments(bundle);
            fragments.add(taskOperateFragment);
        } else {
            titles = new String[]{"详情"};
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    protected void afterViewInit() {
        // Type 2 has a single page, so the tab strip is hidden, though it is still linked to the
        // pager below.
        if (type == 2) {
            tabLayout.setVisibility(View.GONE);
        }
        viewPager.setAdapter(new ViewPagerAdapter(
                getSupportFragmentManager(),
                titles,
                fragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void toolBar(FEToolbar toolBar) {
        super.toolBar(toolBar);
        toolBar.setTitle(R.string.rwgl);
        toolBar.setNavigationIcon(R.mipmap.icon_back);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
