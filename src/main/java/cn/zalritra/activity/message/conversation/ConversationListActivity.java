/*
 * Hosts a conversation picker: on creation it adds the routed conversation list fragment when none
 * exists, attaches a new ConversationListPresenter to it, and sets the toolbar title from the
 * chose string.
 */
package cn.zalritra.activity.message.conversation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.zalritra.R;
import cn.zalritra.core.container.BaseToolBarActivity;
import cn.zalritra.path.IRouterConst;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

public class ConversationListActivity extends BaseToolBarActivity implements IRouterConst {

  EaseConversationListFragment mMessageList;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Fragment fragment = addFragmentIfNone(getSupportFragmentManager(), "/chat/conversationListFragment");
    // The cast requires the routed fragment to implement the conversation list view.
    new ConversationListPresenter((ConversationListContract.IView) fragment);


  }

  @Override
  public String getToolBarTitle() {
    return getString(R.string.chose);
  }
}
