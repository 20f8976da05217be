/*
 * Hosts the do-not-disturb choice page. It adds that fragment once under the no-disturb toolbar
 * title and creates no presenter, because the fragment stores the choice itself.
 */
package cn.zalritra.activity.setting.settingnewsnodisturb;

import android.os.Bundle;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 勿扰模式
 */
public class SettingNewsNoDisturnActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addFragmentIfNone(getSupportFragmentManager(), SETTING_NEWS_NO_DISTRUB_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.news_no_disturb);
    }
}
