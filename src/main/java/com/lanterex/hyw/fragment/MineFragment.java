/*
 * Shows the profile page: it reads the signed-in user's name and department from shared
 * preferences, shows them with a short avatar label, and sends menu-row taps to the version,
 * personal and settings screens. initView binds the views, then afterInitView fills the text and
 * registers this fragment as the click listener for all four rows. onClick chooses the target
 * screen by the tapped view's id.
 */
package com.lanterex.hyw.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanterex.hyw.BaseFragment;
import com.lanterex.hyw.R;
import com.lanterex.hyw.activity.mine.PersonalActivity;
import com.lanterex.hyw.activity.mine.SettingActivity;
import com.lanterex.hyw.activity.mine.VersionActivity;
import com.lanterex.hyw.utils.Logger;
import com.lanterex.hyw.utils.SharedUtil;

/**
 * 我的页面
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private TextView user_icon_tv, user_name_tv, department_name_tv;
    private RelativeLayout layout_version,layout_personal,layout_help,layout_setting;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        user_icon_tv = view.findViewById(R.id.user_icon_tv);
        user_name_tv = view.findViewById(R.id.user_name_tv);
        department_name_tv = view.findViewById(R.id.department_name_tv);
        layout_version = view.findViewById(R.id.rlAboutUs);
        layout_personal = view.findViewById(R.id.mine_setting_rl);
        layout_help = view.findViewById(R.id.help_rl);
        layout_setting = view.findViewById(R.id.rlSetting);
        afterInitView();
    }

    private void afterInitView() {
        SharedUtil shared = new SharedUtil(getActivity());
        String userName = shared.getStringValueByKey("userName");
        String departmentName = shared.getStringValueByKey("departmentName");
        Logger.i(userName + "," + departmentName);
        String cardName;
        // The avatar label is the last two characters of the name, so a three-character name "ABC"
        // shows "BC"; names of two characters or fewer are shown whole.
        int length = userName.length();
        if (length > 2) {
            cardName = userName.substring(length - 2, length);
        } else {
            cardName = userName;
        }
        user_icon_tv.setText(cardName);
        user_name_tv.setText(userName);
        department_name_tv.setText(departmentName);
        Logger.i(userName + "," + departmentName);

        // The fragment itself handles all four rows, so onClick must tell them apart by view id.
        layout_version.setOnClickListener(this);
        layout_personal.setOnClickListener(this);
        layout_help.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        // Each id is compared to the row ids bound in initView; an id with no matching branch
        // opens nothing.
        int id = v.getId();
        if (id == R.id.rlAboutUs) {
            Intent goVersionList = new Intent(getActivity(), VersionActivity.class);
            startActivity(goVersionList);
        } else if (id == R.id.mine_setting_rl) {
            Intent goPersonal = new Intent(getActivity(), PersonalActivity.class);
            startActivity(goPersonal);
        } else if (id == R.id.rlSetting) {
            Intent goSetting = new Intent(getActivity(), SettingActivity.class);
            startActivity(goSetting);
        }
    }
}
