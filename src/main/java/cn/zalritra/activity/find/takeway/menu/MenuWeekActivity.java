/*
 * Hosts the weekly menu screen: it attaches the fragment registered at
 * "/space/menu/MenuWeekFragment" and titles the toolbar with the take-menu string.
 */
package cn.zalritra.activity.find.takeway.menu;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;

public class MenuWeekActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment mFragment = addFragmentIfNone(getSupportFragmentManager(), "/space/menu/MenuWeekFragment");
        // The fragment is paired with a new presenter as its view, and the fragment later reaches
        // it through getPresenter().
        new MenuWeekPresenter((MenuWeekFragment) mFragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.smart_canteen_take_menu);
    }
}
