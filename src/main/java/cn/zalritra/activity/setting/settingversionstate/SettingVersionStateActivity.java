/*
 * Hosts the version description page. It adds that fragment once, titles the toolbar with the
 * setting_version_state string and creates no presenter.
 */
package cn.zalritra.activity.setting.settingversionstate;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 版本说明
 */
public class SettingVersionStateActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), SETTING_VERSION_STATE_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.setting_version_state);
    }
}
