/*
 * Hosts the notification settings fragment and keeps a reference to it, so key presses can be
 * offered to that fragment before the activity handles them.
 */
package cn.zalritra.activity.setting.settingnewswarn;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * 消息提醒：通知、声音、振动开关和勿扰模式（SettingNewsWarnFragment）
 */
public class SettingNewsWarnActivity extends BaseToolBarActivity implements IRouterConst {

    Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragment = addFragmentIfNone(getSupportFragmentManager(), SETTING_NEWS_WARN_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.mineNewsNotice);
    }

    /**
     * A true result from the fragment consumes the key. A fragment that is not a BaseFragment, or
     * one that returns false, leaves the key to the default activity handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键由页面保存开关后关闭
        if (mFragment instanceof BaseFragment && ((BaseFragment) mFragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
