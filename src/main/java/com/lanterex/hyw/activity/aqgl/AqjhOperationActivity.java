/*
 * Hosts two tabs over a ViewPager, details first and operations second, for the work item named by
 * the "WORK_ID" extra. initData builds the fragment list and reads the user id from SharedUtil,
 * initView binds the TabLayout and ViewPager, and afterViewInit joins them through
 * ViewPagerAdapter. getId and getUserId_2 expose the two ids, and showLoading and dissLoading
 * drive one shared progress dialog from any thread.
 */
package com.lanterex.hyw.activity.aqgl;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanterex.hyw.AppManager;
import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.aqgl.fragment.AqjhDetailFragment;
import com.lanterex.hyw.activity.aqgl.fragment.AqjhOperateFragment;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.utils.SharedUtil;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全计划——操作
 */
public class AqjhOperationActivity extends BaseActivity {
    private TabLayout tb;//tab布局
    private ViewPager detailOperateVp; //一个显示填报内容的页面，一个进行当前操作的页面
    private List<Fragment> fragmentList;//上面viewpage页面中所需展示的两个fragment列表
    /**
     * Titles pair by index with fragmentList: "详情" with AqjhDetailFragment and "操作" with
     * AqjhOperateFragment, so both must keep the same order and length.
     */
    private String[] titles = new String[]{"详情", "操作"};//tablayout的标题
    /**
     * Created lazily by showLoading and reused afterwards; null until the first call.
     */
    private ProgressDialog pd;//加载组件
    private String workId;//工单id
    private String userId;//用户Id

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqjh_operation;
    }

    /**
     * 初始化一些数据，同时为viewPager准备两个显示的fragment
     * 线程：主线程
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //1.设置所需显示的两个Fragment
        fragmentList = new ArrayList<>();
        //2.获取userId和workId
        workId = getIntent().getStringExtra("WORK_ID");
        SharedUtil sharedUtil = new SharedUtil(activity);
        userId = sharedUtil.getStringValueByKey("userId");
        //3.添加fragment到viewpage中
        fragmentList.add(new AqjhDetailFragment());
        fragmentList.add(new AqjhOperateFragment());
    }

    /**
     * 初始化控件
     * 线程：主线程
     */
    @Override
    protected void initView() {
        tb = (TabLayout) findViewById(R.id.tb);
        detailOperateVp = (ViewPager) findViewById(R.id.operate_detail_vp);
    }

    /**
     * 将TabLayout与ViewPage联系在一起实现联动
     * 线程：主线程
     */
    @Override
    protected void afterViewInit() {
        ViewPagerAdapter viewPagerAdapter = new
                ViewPagerAdapter(getSupportFragmentManager(), titles, fragmentList);
        detailOperateVp.setAdapter(viewPagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tb.setupWithViewPager(detailOperateVp);//进行绑定
    }

    /**
     * 显示加载进度条
     * 线程：子线程
     */
    public void showLoading() {
        // runOnUiThread lets worker threads call this; the dialog is created only once and the
        // isShowing check avoids showing it twice.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (pd == null) {
                    pd = new ProgressDialog(activity);
                    pd.setMessage("请稍等...");
                }
                if (!pd.isShowing())
                    pd.show();
            }
        });
    }

    /**
     * 结束加载进度条
     * 线程：子线程
     */
    public void dissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers calls made before showLoading ever created the dialog.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    /**
     * Returns the work id read in initData; null before that runs or when the intent has no
     * "WORK_ID".
     */
    public String getId() {
        return workId;
    }

    public String getUserId_2() {
        return userId;
    }

    /**
     * 对toobar的基本设置
     *
     * @param feToolbar toolbar
     */
    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(R.string.aqjh);
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        // As in the completion screen, the back icon goes through AppManager's finishActivity.
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }
}
