/*
 * Hosts the new-friend screen: it adds the fragment registered under the new-friend route if none
 * is present, attaches a presenter to it, and sets the toolbar title.
 */
package cn.zalritra.activity.message.newfriend;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class NewFriendActivity extends BaseToolBarActivity implements IRouterConst {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imNewFriendFragment");
        // The cast throws if the fragment added under that path does not implement
        // NewFriendContact.IView.
        new NewFriendPresenter((NewFriendContact.IView) fragment);
    }

    @Override
    public String getToolBarTitle() {
        return getString(R.string.imNewFriend);
    }
}
