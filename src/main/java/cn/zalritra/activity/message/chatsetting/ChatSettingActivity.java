/*
 * Hosts the chat settings screen: on creation it adds the fragment routed as the chat settings
 * fragment when none is present, attaches a new ChatSettingPresenter to it, and titles the toolbar
 * with the chat detail string.
 */
package cn.zalritra.activity.message.chatsetting;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

public class ChatSettingActivity extends BaseToolBarActivity implements IRouterConst {



  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/imChatSettingFragment");
    // The cast requires the routed fragment to implement the settings view.
    new ChatSettingPresenter((ChatSettingContract.IView) fragment);


  }

  @Override
  public String getToolBarTitle() {
    return getString(R.string.chatDetail);
  }
}
