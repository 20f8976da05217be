/*
 * Hosts the group-settings screen: it adds the fragment registered under the group-setting route
 * if none is present, attaches a presenter to it, and sets a localized toolbar title.
 */
package cn.zalritra.activity.message.groupsetting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class GroupSettingActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imGroupSettingFragment");
        // The presenter is not stored here; the cast throws if the fragment found under that path
        // does not implement GroupSettingContract.IView.
        new GroupSettingPresenter((GroupSettingContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.groupSetting);
    }
}
