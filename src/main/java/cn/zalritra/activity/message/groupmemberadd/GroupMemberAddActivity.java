/*
 * Runs the screen for adding members to a group. It attaches the routed add-member fragment, puts
 * a TextProgress in the toolbar's right slot and hands it to that fragment. It then builds a
 * presenter around the fragment as its view.
 */
package cn.zalritra.activity.message.groupmemberadd;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;
import cn.zalritra.view.TextProgress;

/**
 * 群组-添加成员界面
 */
public class GroupMemberAddActivity extends BaseToolBarActivity implements IRouterConst{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imGroupMemberAddFragment");

        TextProgress tvAdd = new TextProgress(this);
        addCustomRightView(tvAdd);

        // The cast requires the routed fragment to implement the contract's IView; any other
        // fragment throws ClassCastException here.
        GroupMemberAddContract.IView iView= (GroupMemberAddContract.IView) fragment;
        iView.setRightView(tvAdd);

        new GroupMemberAddPresenter(iView);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.choseContact);
    }
}
