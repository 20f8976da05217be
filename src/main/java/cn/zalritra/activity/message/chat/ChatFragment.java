/*
 * Chat screen built on EaseChatFragment. It listens on EventBus from onCreate to onDestroy. Typing
 * "@" in a group opens the member chooser. The chosen member comes back through onAtEvent, which
 * records the member and inserts the name. sendTextMessage builds the message with ChatHelper,
 * adds the ids of members whose "@name" is still in the text, sends it and refreshes. Clear and
 * chat events only refresh.
 */
package cn.zalritra.activity.message.chat;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.zalritra.chat.ChatHelper;
import cn.zalritra.event.ChatEventBus;
import cn.zalritra.event.IMAtEventBus;
import cn.zalritra.event.IMClearEventBus;
import cn.zalritra.module.dao.IMFriend;
import cn.zalritra.path.ChatRouter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.ui.EaseChatFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聊天界面：文字消息通过 ChatHelper 发送，带上双方的昵称和头像。群聊里输入 "@" 时选择要提醒的群成员，
 * 发出的消息带上被提醒者的 IM id（EaseAtMessageHelper.AT_LIST）。
 */
public class ChatFragment extends EaseChatFragment {

    /** Members mentioned in the text being typed: IM id -> name. */
    private final Map<String, String> mAtMembers = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration follows the fragment rather than its view, so events can arrive when there
        // is no view; onAtEvent checks for that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // "@" typed in a group chat: choose whom to mention.
                if (getChatType() == CHATTYPE_GROUP && count == 1 && s.charAt(start) == '@') {
                    // This opens only when exactly one character was inserted and it is "@".
                    // Pasting "a@b" does not open the chooser, and neither does inserting a name
                    // later, since that adds several characters.
                    ChatRouter.openAtFriendList(toChatUsername);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void sendTextMessage(String content) {
        EMMessage.ChatType type = getChatType() == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
        // The mTitle and mImageId arguments become the name and image sent with the message.
        EMMessage message = ChatHelper.createMessage(content, toChatUsername, type, getArguments().getString("mTitle"), getArguments().getString("mImageId"));
        StringBuilder atList = new StringBuilder();
        // Members are checked in the order they were chosen. With {u1: Ann, u2: Bob} and the text
        // "hi @Bob", the list is "u2"; if both names remain, it is "u1,u2".
        for (Map.Entry<String, String> member : mAtMembers.entrySet()) {
            // still mentioned in the text sent
            if (content.contains("@" + member.getValue())) {
                if (atList.length() > 0) {
                    atList.append(",");
                }
                atList.append(member.getKey());
            }
        }
        // Cleared after every send, even when no name matched, so mentions never carry over to the
        // next message.
        mAtMembers.clear();
        // A message with no mentions gets no AT_LIST attribute.
        if (atList.length() > 0) {
            message.setAttribute(EaseAtMessageHelper.AT_LIST, atList.toString());
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        // The list is refreshed so the message just sent shows up.
        refresh();
    }

    /**
     * The member chosen after "@": the name follows the "@" in the input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAtEvent(IMAtEventBus eventBus) {
        IMFriend friend = eventBus.getFriend();
        // An event with no friend, or one that arrives after the view is gone, is ignored.
        if (friend == null || inputView == null) {
            return;
        }
        // Choosing the same member twice keeps a single entry for that id, under the latest name.
        mAtMembers.put(friend.getImUserId(), friend.getName());
        // The name and a space go in at the end of the selection, or at the end of the text when
        // the selection end is negative. The "@" the user typed stays in front, giving "@Ann ",
        // which is what sendTextMessage looks for.
        inputView.getText().insert(inputView.getSelectionEnd() < 0 ? inputView.length() : inputView.getSelectionEnd(), friend.getName() + " ");
    }

    /**
     * The history was cleared (chat settings) or a group tip was added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearEvent(IMClearEventBus eventBus) {
        // Redraws the messages to match the cleared history or the added tip.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatEvent(ChatEventBus eventBus) {
        // Any ChatEventBus redraws the messages; nothing in the event is read.
        refresh();
    }
}
