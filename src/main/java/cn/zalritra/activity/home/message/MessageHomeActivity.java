/*
 * Hosts the chat home fragment in a screen whose shared toolbar is hidden.
 */
package cn.zalritra.activity.home.message;

import android.os.Bundle;

import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

/**
 * Shell of the chat home, opened from the message screen of the Park tab's message icon
 * (MessageListSystemActivity).
 */
public class MessageHomeActivity extends BaseToolBarActivity implements IRouterConst {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat home draws its own title bar, with the menu of chat actions.
        hideToolBar();
        // MessageHomeFragment makes its own presenter.
        addFragmentIfNone(getSupportFragmentManager(), MESSAGE_HOME_FRAGMENT);
    }

    @Override
    public String getToolBarTitle() {
        // The title is never shown because onCreate hides the toolbar, so an empty string is
        // enough.
        return "";
    }
}
