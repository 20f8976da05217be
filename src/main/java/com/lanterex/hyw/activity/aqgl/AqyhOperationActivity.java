/*
 * Hosts a two-page tabbed screen for one safety-hazard report: a detail page and an operation
 * page, each a fragment in a ViewPager tied to the TabLayout. The report id and work type come
 * from the launching intent. Public getters hand these values, and both fragment instances, to the
 * fragments. showLoading and dissLoading post their work to the UI thread, so a fragment may call
 * them from any thread.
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
import com.lanterex.hyw.activity.aqgl.fragment.AqyhDetailFragment;
import com.lanterex.hyw.activity.aqgl.fragment.AqyhOperateFragment;
import com.lanterex.hyw.activity.fwgl.adapter.ViewPagerAdapter;
import com.lanterex.hyw.utils.DialogUtils;
import com.lanterex.hyw.view.FEToolbar;

import java.util.ArrayList;
import java.util.List;

public class AqyhOperationActivity extends BaseActivity{
    private TabLayout tabLayout;
    private ViewPager operateDetailVp;
    /**
     * Tab labels, kept in the same order as fragmentList: detail first, operation second.
     */
    private String[] titles = {"详情", "操作"};
    private List<Fragment> fragmentList;

    private  AqyhDetailFragment aqyhDetailFragment;
    private  AqyhOperateFragment aqyhOperateFragment;

    private String safetyTroubleId;
    private int workType;
    private ProgressDialog pd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aqyh_operation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        safetyTroubleId = bundle.getString("WORK_ID");
        // Falls back to -1 when the intent carries no WORK_TYPE.
        workType = bundle.getInt("WORK_TYPE", -1);

        // Both fragments are created once here, before afterViewInit hands the list to the pager
        // adapter, so the getters below return the same instances the pager shows.
        fragmentList = new ArrayList<>();
        aqyhDetailFragment = new AqyhDetailFragment();
        aqyhOperateFragment = new AqyhOperateFragment();
        fragmentList.add(aqyhDetailFragment);
        fragmentList.add(aqyhOperateFragment);
    }

    public String getsafetyTroubleId(){
        return safetyTroubleId;
    }
    public int getWorkType(){
        return workType;
    }
    public Fragment getDetailFragment(){
        return aqyhDetailFragment;
    }
    public Fragment getOperateFragment(){
        return aqyhOperateFragment;
    }

    @Override
    protected void initView() {
        tabLayout = findViewById(R.id.tb);
        operateDetailVp = findViewById(R.id.operate_detail_vp);

    }

    @Override
    protected void afterViewInit() {
        operateDetailVp.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),titles,fragmentList));
        // Called after the adapter is set so the tabs take their count and labels from it.
        tabLayout.setupWithViewPager(operateDetailVp);
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setTitle(R.string.aqyh);
        feToolbar.setLineVisibility(View.VISIBLE);
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first call gets the dialog from DialogUtils and does not call show here;
                // later calls re-show it only when it is hidden.
                if (pd == null) {
                    pd = DialogUtils.spinnerProgressDialog(AqyhOperationActivity.this, null,
                            getString(R.string.sending_data));
                } else if (!pd.isShowing()) {
                    pd.show();
                }
            }
        });

    }

    public void dissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check covers a dismiss that arrives before any showLoading call.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });

    }
}
