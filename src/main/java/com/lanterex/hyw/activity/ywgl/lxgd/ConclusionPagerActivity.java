/*
 * Hosts a two-page ViewPager for one inspection record: page 0 shows device information and page 1
 * the patrol result form, and the pager opens on page 1. initData copies the launching extras into
 * fields, and afterViewInit builds the pager only when a device id and a record number arrived.
 * MyPagerAdapter hands those fields to each new fragment as arguments. The sign field tracks the
 * visible page and picks the toolbar title, which toolBar sets first and the page listener later
 * updates through the saved feToolbar.
 */
package com.lanterex.hyw.activity.ywgl.lxgd;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.SubAppManager;
import com.lanterex.hyw.activity.ywgl.lxgd.fragment.DeviceInfoFragment;
import com.lanterex.hyw.activity.ywgl.lxgd.fragment.PatrolFormFragment;
import com.lanterex.hyw.view.FEToolbar;

public class ConclusionPagerActivity extends BaseActivity {
    /**
     * Page positions in the pager; getCount returning 2 keeps every position within these two
     * values.
     */
    private static final int DEVICE_INFO = 0x00;
    private static final int PATROL_RESULT = 0x01;
    private ViewPager viewPager;

    /**
     * Starts at PATROL_RESULT, so the first title set in toolBar matches the page the pager opens
     * on.
     */
    private int sign = 0x01;

    private int deviceId;
    private String number;
    private String patrol_name;
    private String deviceType;

    private Bundle bundle;

    private int patrolType;


    private FEToolbar feToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lxgd_conclusion;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        SubAppManager.getInstance().addActivity(this);

        // -1 is the default when the launcher sent no deviceId, and afterViewInit treats it as no
        // device.
        deviceId = getIntent().getIntExtra("deviceId", -1);

        // getExtras must return a bundle here; absent keys give null strings and 0 for
        // PATROL_TYPE.
        bundle = getIntent().getExtras();
        number = bundle.getString("number");
        patrol_name = bundle.getString("patrol_name");
        deviceType = bundle.getString("deviceType");

        patrolType = bundle.getInt("PATROL_TYPE");

    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.mViewPager);

    }

    @Override
    protected void afterViewInit() {
        // With no device id or no record number the pager gets no adapter and stays empty.
        if (deviceId != -1 && number != null) {
            init();
        }
    }

    private void init() {
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        //显示当前界面为巡检结果界面
        viewPager.setCurrentItem(PATROL_RESULT);
        // The listener is added after setCurrentItem, so the initial selection fires no
        // onPageSelected and the starting title comes from sign instead.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the feToolbar field stored by toolBar; any position other than 0 gets the
                // patrol result title.
                sign = position;

                if (sign == DEVICE_INFO) {
                    feToolbar.setTitle(R.string.text_device_info);
                } else {
                    feToolbar.setTitle(R.string.text_patrol_result_title);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new fragment with its own argument bundle; a position outside 0
            // and 1 returns null.
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            switch (position) {
                case DEVICE_INFO:
                    fragment = new DeviceInfoFragment();
                    // The device page receives only the device id, while the result page also gets
                    // the number, name, type and patrol type.
                    bundle.putInt("deviceId", deviceId);

                    break;
                case PATROL_RESULT:
                    fragment = new PatrolFormFragment();
                    bundle.putInt("deviceId", deviceId);
                    bundle.putString("number", number);
                    bundle.putString("patrol_name", patrol_name);
                    bundle.putString("deviceType", deviceType);

                    bundle.putInt("PATROL_TYPE", patrolType);

                    break;
            }
            if (fragment != null) {
                fragment.setArguments(bundle);  //把数据传递给 fragment
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    protected void toolBar(FEToolbar feToolbar) {
        super.toolBar(feToolbar);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().finishActivity();
            }
        });
        feToolbar.setRightIcon(R.mipmap.icon_exit);
        feToolbar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubAppManager.getInstance().exit();
            }
        });

        // Same title choice as onPageSelected, using sign's starting value.
        if (sign == DEVICE_INFO) {
            feToolbar.setTitle(R.string.text_device_info);
        } else {
            feToolbar.setTitle(R.string.text_patrol_result_title);
        }

        // Kept so the page listener can change the title after this method returns.
        this.feToolbar = feToolbar;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果是返回键,关闭当前界面
            // Closing goes through SubAppManager, where initData registered this activity;
            // returning true stops the default back handling.
            SubAppManager.getInstance().finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
