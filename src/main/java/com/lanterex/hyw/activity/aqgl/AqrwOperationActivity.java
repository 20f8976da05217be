/*
 * Presents a safety task as two swipeable tabs, a detail fragment and an operate fragment. Both
 * are built in initData and attached to the ViewPager and TabLayout in afterViewInit. The work id
 * and type come from the launching intent, and the user id and type from shared preferences.
 * Public getters expose these values, and two public methods show and hide one shared loading
 * dialog.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.fragment.AqrwDetailFragment;
import com.lanterex.hyw.activity.aqgl.fragment.AqrwOperateFragment;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

public class AqrwOperationActivity extends BaseActivity{
    private String workId;//工单id
    private int workType;//工单类型
    private List<Fragment> fragmentList;

    /**
     * Tab titles pair with fragmentList by index, so the detail fragment must stay first and the
     * operate fragment second.
     */
    private String[] titles = {"详情","操作"};
    private TabLayout tb;
    private ViewPager vp;
    private String userId,userType;//用户id,用户类型
    private ProgressDialog pd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqjh_operation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        workId = intent.getStringExtra("WORK_ID");
        // -1 when the extra is missing.
        workType = intent.getIntExtra("WORK_TYPE",-1);
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        userType = sharedUtil.getStringValueByKey("userType");
        fragmentList = new ArrayList<>();
        AqrwDetailFragment detailFragment = new AqrwDetailFragment();
        fragmentList.add(detailFragment);
        AqrwOperateFragment fragment = new AqrwOperateFragment();
        fragmentList.add(fragment);

    }

    @Override
    protected void initView() {
        tb = findViewById(R.id.tb);
        vp = findViewById(R.id.operate_detail_vp);
    }

    @Override
    protected void afterViewInit() {
        vp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),titles,fragmentList));
        // The TabLayout takes its tabs from the pager's adapter, which here pairs titles with
        // fragments.
        tb.setupWithViewPager(vp);
    }

    public String getWorkId() {
        return workId;
    }

    public int getWorkType(){
        return workType;
    }

    public String getUserId_2() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    /**
     * Callable from any thread, because the work is posted to the UI thread. The dialog is created
     * on first use and reused afterwards, and a call while it is already showing does nothing.
     */
    public void showLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pd==null){
                    pd = new ProgressDialog(activity);
                }
                if(!pd.isShowing()){
                    pd.show();
                }
            }
        });
    }

    /**
     * Also posted to the UI thread; does nothing if the dialog was never created or is already
     * hidden.
     */
    public void dissLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(pd!=null&&pd.isShowing()){
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle("安全任务");
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

}
