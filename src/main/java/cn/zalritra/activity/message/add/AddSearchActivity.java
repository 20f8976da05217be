/*
 * Hosts the add-search fragment with the toolbar hidden, and binds a new AddSearchPresenter to
 * that fragment each time the activity is created.
 */
package cn.zalritra.activity.message.add;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class AddSearchActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideToolBar();

        // Whatever fragment is found or added under this route must implement
        // AddSearchContract.IView, or the cast below throws.
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imAddSearchFragment");
        new AddSearchPresenter((AddSearchContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return "";
    }
}
