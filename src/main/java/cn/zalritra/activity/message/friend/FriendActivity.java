/*
 * Hosts the friend list screen: it adds the fragment routed as the friend list once and connects a
 * FriendPresenter to it.
 */
package cn.zalritra.activity.message.friend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class FriendActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imFriendFragment");
        // The cast needs the routed fragment to implement FriendContract.IView, or a
        // ClassCastException is thrown; the presenter is built with that fragment as its view.
        new FriendPresenter((FriendContract.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.imFriend);
    }


}
