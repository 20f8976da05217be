package cn.zalritra.activity.message.chat;

import cn.zalritra.chat.ChatHelper;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 聊天界面：文字消息通过 ChatHelper 发送，带上双方的昵称和头像
 */
public class ChatFragment extends EaseChatFragment {

    @Override
    public void sendTextMessage(String content) {
        EMMessage.ChatType type = getChatType() == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat;
        ChatHelper.sendText(content, toChatUsername, type, getArguments().getString("mTitle"), getArguments().getString("mImageId"));
        refresh();
    }
}
