/*
 * Hosts the detail and action pages for one general service record. The record id and mode come
 * from intent extras, and the user id and user type come from SharedUtil. The detail page is
 * always built, and the action page is added unless the mode is 2, in which case the tab strip is
 * hidden. The getters expose the id, mode and user values, and the progress dialog is driven
 * through runOnUiThread so background threads can call it.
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
import com.lanterex.hyw.activity.fwgl.fragment.tyfw.ServiceDetailFragment;
import com.lanterex.hyw.activity.fwgl.fragment.tyfw.ServiceOperaFragment;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 后勤服务公共操作中心
 */

public class ServiceOperationActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    /**
     * Labels matched to pages by position; in view mode the second label has no page and the tabs
     * are hidden.
     */
    private String[] titles = {"服务详情", "操作"};
    private ProgressDialog pb;

    private String userId;
    private String userType;
    /**
     * Replaced by the "WORK_ID" extra in initData, which is null when the extra is missing.
     */
    private String tyfwId = "";
    /**
     * Defaults to -1 when "WORK_TYPE" is absent, which still adds the action page.
     */
    private int state = -1;//状态（0:申请；1:审核；2：查看）

    /**
     * 展示进度条
     */
    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call only creates the dialog through DialogUtils; later calls re-show
                // it if it is hidden.
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(ServiceOperationActivity.this, null,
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
                if (pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_tyfw_opera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // ServiceActivity launches this screen with mode 0 after a successful submit.
        this.state = bundle.getInt("WORK_TYPE", -1);
        this.tyfwId = bundle.getString("WORK_ID");

        SharedUtil sharedUtil = new SharedUtil(this);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");

        fragments = new ArrayList<>();
        fragments.add(new ServiceDetailFragment());
        // In mode 2 (view) there is only the detail page.
        if (state != 2 )//审核状态
            fragments.add(new ServiceOperaFragment());
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.tyfw_opera_tl);
        viewPager = (ViewPager) findViewById(R.id.tyfw_opera_vp);
    }

    @Override
    protected void afterViewInit() {
        // Depends on the fragment list from initData and the views from initView.
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments));
        tabLayout.setupWithViewPager(viewPager);


        // Hidden in view mode, where a single page leaves nothing to switch between.
        tabLayout.setVisibility(state==2 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.tyfw));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    /**
     * Returns the "userId" value read from SharedUtil in initData.
     */
    public String getUserId_2() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getTyfwId() {
        return this.tyfwId;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Returns to the detail page, at index 0, with an animated scroll.
     */
    public void checkFirstFragment() {
        viewPager.setCurrentItem(0, true);
    }
}
