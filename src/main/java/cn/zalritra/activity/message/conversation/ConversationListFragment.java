/*
 * Embeds an EaseConversationListFragment as a picker. Its helper hands sorting to the presenter
 * and supplies no refresh layout. Its callback toggles the empty view as the list size changes.
 * Tapping a conversation opens a confirmation dialog; on confirm, the fragment posts a
 * ConversationEventBus with the chat type and conversation id and finishes the hosting activity.
 */
package cn.zalritra.activity.message.conversation;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.zalritra.R;
import cn.zalritra.core.android.ViewHelper;
import cn.zalritra.core.container.BaseFragment;
import cn.zalritra.core.view.DialogHelper;
import cn.zalritra.event.ConversationEventBus;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConversationListFragment extends BaseFragment<ConversationListContract.IPresenter> implements ConversationListContract.IView {

    EaseConversationListFragment mMessageList;

    EaseConversationListFragment.IHelper mHelper = new EaseConversationListFragment.IHelper() {

        @Override
        public List<EMConversation> sort(List<EMConversation> list) {
            return getPresenter().sort(list);
        }

        @Override
        public SwipeRefreshLayout getSwipeRefreshLayout() {
            return null;
        }
    };

    EaseConversationListFragment.CallBack callBack = new EaseConversationListFragment.CallBack() {
        @Override
        public void onConnectionDisconnected() {

        }

        @Override
        public void onConnectionConnected() {

        }

        // A size of zero or less shows the none view; any positive size hides the tip view.
        @Override
        public void sizeChange(int size) {
            if (size <= 0){
                showNoneView();
            }else {
                ViewHelper.goneView(mTipView);
            }
        }
    };

    @Override
    protected void initData() {

    }

    @Override
    public void initView() {
    mMessageList = new EaseConversationListFragment();
    mMessageList.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
      @Override
      public void onListItemClicked(EMConversation info) {
        DialogHelper.showOkCancelMessage(getActivity(), getString(R.string.tip), getString(R.string.imConfirmSendMessage), (dialog, which) -> {
              // Any conversation type other than a single chat is mapped to the group chat message
              // type.
              EMMessage.ChatType chatType;
              if (info.getType() == EMConversation.EMConversationType.Chat) {
                  chatType = EMMessage.ChatType.Chat;
              } else {
                  chatType = EMMessage.ChatType.GroupChat;
              }


            // The event carries the chosen conversation to its subscribers, and the activity then
            // closes.
            EventBus.getDefault().post(new ConversationEventBus(chatType,info.conversationId()));

              // The dialog's confirm action runs this; cancelling leaves the picker open.
              getActivity().finish();
          });

      }

      @Override
      public void onListItemLongClick(EMConversation info) {

      }
    });
    mMessageList.setCallBck(callBack);
    mMessageList.setHelper(mHelper);

        // The list is added only after its click listener, callback and helper are set, so its
        // first sort and size change already go through them.
        addFragmentToActivity(getFragmentManager(), mMessageList, R.id.container);
    }

    @Override
    public int getFragmentViewId() {
        return R.layout.fragment_conversation_list;
    }


}
