/*
 * Hosts a two-tab screen for one complaint record: a detail page and, unless the passed state is
 * 2, an operation page. The pages are paged by a ViewPager linked to a TabLayout. initData reads
 * the user id and type from SharedUtil and the record id and state from the launching intent's
 * extras, then builds the fragment list. afterViewInit hands that list to the adapter, so the list
 * must exist before the adapter is made. Public getters expose these values, checkFirstFragment
 * scrolls back to the first page, and showLoading/dismissLoading manage one shared ProgressDialog
 * on the UI thread.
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
import com.lanterex.hyw.activity.fwgl.fragment.ts.TsDetailFragment;
import com.lanterex.hyw.activity.fwgl.fragment.ts.TsOperaFragment;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

public class ComplainOperationActivity extends BaseActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private List<Fragment> fragments;
    /**
     * Tab labels, in the same order as the fragments list; with state 2 only the first fragment
     * exists.
     */
    private String[] titles = {"投诉详情", "操作"};   //page_title
    private String userId;
    private String userType;
    private String tsId = "";
    /**
     * Stays -1 when the intent carries no WORK_TYPE; the value 2 drops the operation page and
     * hides the tabs.
     */
    private int state = -1;

    private ProgressDialog pb;

    //展示progress
    public void showLoading() {
        // Posted with runOnUiThread so worker threads can call it; the dialog is created once and
        // afterwards only re-shown when hidden.
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb == null) {
                    pb = DialogUtils.spinnerProgressDialog(ComplainOperationActivity.this, null, getString(R.string.sending_data));
                } else if (!pb.isShowing()) {
                    pb.show();
                }
            }
        });
    }

    //取消progress
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (pb != null && pb.isShowing()) {
                    pb.dismiss();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_ts_opera;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        SharedUtil sharedUtil = new SharedUtil(this);  //初始化sharedUtil
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");

        // The launcher must supply extras holding WORK_ID and, optionally, WORK_TYPE.
        Bundle bundle = getIntent().getExtras();
        tsId = bundle.getString("WORK_ID");
        state = bundle.getInt("WORK_TYPE", -1); //默认-1

        fragments = new ArrayList<>();
        fragments.add(new TsDetailFragment());
        if (state != 2) {
            fragments.add(new TsOperaFragment());
        }
    }

    @Override
    protected void initView() {
        tabLayout = (TabLayout) findViewById(R.id.ts_opera_tl);
        viewPager = (ViewPager) findViewById(R.id.ts_opera_vp);
    }

    @Override
    protected void afterViewInit() {
        //设置Viewpager
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // With a single page there is nothing to switch to, so the tab strip is removed from the
        // layout.
        tabLayout.setVisibility(state != 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.ts));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    public String getUserId_2() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public String getTsId() {
        return tsId;
    }

    public int getState() {
        return state;
    }

    /**
     * 切换回第一个页面
     */
    public void checkFirstFragment() {
        viewPager.setCurrentItem(0, true);
    }
}
