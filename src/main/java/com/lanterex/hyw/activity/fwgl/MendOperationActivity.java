/*
 * Hosts the detail and action pages for one repair order, chosen by the order id and a mode read
 * from the launching intent's extras. The detail page is always built, and the action page only
 * when the mode is not 2, so view-only mode shows a single page and hides the tab strip. The id
 * and mode are kept in fields and handed out by getters. The progress dialog is shown and hidden
 * through runOnUiThread, so worker threads may call either method.
 */
package com.lanterex.hyw.activity.fwgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.activity.fwgl.fragment.bsbx.ApplyDetailFragment;
import com.lanterex.hyw.activity.fwgl.fragment.bsbx.OperationFragment;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 后勤服务公共操作中心
 */

public class MendOperationActivity extends BaseActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Tab labels, matched to pages by position; when only the detail page exists, the second label
     * has no page and the tab strip is hidden.
     */
    private String[] titles = {"报单详情", "操作"};
    private List<Fragment> fragments;

    /**
     * Set from the "WORK_ID" extra, so it is null if the extra is absent, not the empty default.
     */
    private String bxdId = "";
    /**
     * Defaults to -1 when "WORK_TYPE" is missing; -1 is not 2, so that case still gets the action
     * page.
     */
    private int state = -1;//状态（0:申请；1:审核；2：查看）

    private ProgressDialog pb;

    /**
     * 展示进度条
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call only creates the dialog through DialogUtils; later calls re-show
                // the same instance if it has been hidden.
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(MendOperationActivity.this, null,
                            getString(R.string.sending_data));
                } else {
                    if (!pb.isShowing()) {
                        pb.show();
                    }
                }
            }
        });
    }

    /**
     * 消除进度条
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes a dismiss before any showLoading call a no-op.
                if (pb != null) {
                    if (pb.isShowing()) {
                        pb.dismiss();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_bsbx_opera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        bxdId = bundle.getString("WORK_ID");
        state = bundle.getInt("WORK_TYPE", -1);
        fragments = new ArrayList<>();
        fragments.add(new ApplyDetailFragment());
        // Mode 2 (view) skips the action page, so the pager holds one fragment instead of two.
        if (state != 2 )//审核状态
            fragments.add(new OperationFragment());
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.mend_opera_tl);
        viewPager = (ViewPager) findViewById(R.id.mend_opera_vp);
    }

    @Override
    protected void afterViewInit() {
        // Needs fragments from initData and the views found in initView, or it throws a
        // NullPointerException.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);

        // With only one page in view mode, the tab strip is hidden.
        tabLayout.setVisibility(state==2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Takes down a dialog still showing from an unfinished request when the activity closes.
        dismissLoading();
    }

    public String getBxdId() {
        return bxdId;
    }

    public int getState() {
        return state;
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setTitle(getResources().getString(R.string.bsbx));
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    public void checkFirstFragment() {
        // Jumps back to the detail page, at index 0, with a smooth-scroll animation.
        viewPager.setCurrentItem(0, true);
    }
}
