/*
 * Shows the survey list by placing one VoteFragment in the myd_container layout. The fragment is
 * attached through a replace transaction in afterViewInit. Each time the activity resumes, it asks
 * the manager's first fragment to refresh itself, so the list is reloaded when the user comes back
 * to this screen.
 */
package com.lanterex.hyw.activity.fwgl;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanterex.hyw.BaseActivity;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.fwgl.fragment.myddc.VoteFragment;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.view.FEToolbar;

/**
 * 我的调查
 */

public class VoteActivity extends BaseActivity {

    private FragmentManager manager;
    private VoteFragment voteFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_khfw_myd;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void afterViewInit() {
        manager = getSupportFragmentManager();

        FragmentTransaction ft = manager.beginTransaction();
        // The field is reused if already set, and replace leaves only this one fragment in the
        // container.
        if (voteFragment == null) {
            voteFragment = new VoteFragment();
        }

        ft.replace(R.id.myd_container, voteFragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.e("我胡汉三又回来啦");

        // Needs manager to have been set in afterViewInit and the first managed fragment to be a
        // VoteFragment; otherwise the get or the cast throws.
        VoteFragment fragment0 = (VoteFragment) manager.getFragments().get(0);
        fragment0.autoRefresh();
    }

    @Override
    protected void toolBar(FEToolbar feToolbar) {
        feToolbar.setVisibility(View.VISIBLE);
        feToolbar.setTitle(getResources().getString(R.string.myddc));
        feToolbar.setNavigationIcon(R.mipmap.icon_back);
        feToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyBackDown();
            }
        });
    }
}
