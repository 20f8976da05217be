/*
 * Shows the version page, filling its version line by formatting the setVersion string with
 * AppHelper's version name; it loads no other data.
 */
package cn.zalritra.activity.setting.settingversionstate;

import cn.zalritra.R;
import cn.zalritra.core.android.AppHelper;
import cn.zalritra.core.container.BaseFragment;

/**
 * 版本说明：当前版本号和本版本提供的功能
 */
public class SettingVersionStateFragment extends BaseFragment {

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_setting_version_state;
    }

    @Override
    public void initView() {
        getFindView().set1TextView(R.id.textViewVersionName, getString(R.string.setVersion, AppHelper.getVersionName()));
    }

    @Override
    protected void initData() {

    }
}
