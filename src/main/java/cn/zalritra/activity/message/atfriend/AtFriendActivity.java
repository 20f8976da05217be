/*
 * Hosts the screen for picking a group member to mention: it reuses or adds the fragment
 * registered under a route path and attaches a presenter to it.
 */
package cn.zalritra.activity.message.atfriend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class AtFriendActivity extends BaseToolBarActivity implements IRouterConst
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imAtFriendFragment");
        // The fragment must implement AtFriendContract.IView, or this cast throws.
        new AtFriendPresenter((AtFriendContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle()
    {
        return getString(R.string.choseTipPeople);
    }
}
