/*
 * Hosts the about-settings screen under a toolbar: on creation it fetches the fragment at the
 * about route path and attaches a new SettingAboutPresenter to it as the view.
 */
package cn.zalritra.activity.setting.settingabout;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class SettingAboutActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment mFragment = addFragmentIfNone(getSupportFragmentManager(),
                "/settingabout/settingAboutFragment");
        // The cast fails with ClassCastException if that fragment does not implement
        // SettingAboutContact.IView.
        new SettingAboutPresenter((SettingAboutContact.IView) mFragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.setAboutApp);
    }
}
