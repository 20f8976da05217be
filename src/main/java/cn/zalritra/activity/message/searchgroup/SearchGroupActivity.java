/*
 * Shows the group search fragment on its own screen under the more-groups title, with a
 * SearchGroupPresenter built around it. The cast throws ClassCastException if the route yields a
 * fragment that is not a SearchGroupContract.IView.
 */
package cn.zalritra.activity.message.searchgroup;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class SearchGroupActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imSearchGroupFragment");
        new SearchGroupPresenter((SearchGroupContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.imMoreGroupTitle);
    }

}
