package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI 3.x "@ mention" helper (not served by a registry): a received message
 * mentions the current user when its {@link #AT_LIST} attribute names that user (ids separated by ",",
 * or "ALL"); a group has a mention for the user while such a message is unread.
 */
public class EaseAtMessageHelper {
    public static final String AT_LIST = "ease_at_list";
    private static final EaseAtMessageHelper INSTANCE = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return INSTANCE;
    }

    public boolean isAtMeMsg(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null || message.direct() != EMMessage.Direct.RECEIVE) {
            return false;
        }
        for (String id : message.getStringAttribute(AT_LIST, "").split(",")) {
            if (id.equals("ALL") || id.equals(me)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAtMeMsg(String groupId) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (conversation != null) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.isUnread() && isAtMeMsg(message)) {
                    return true;
                }
            }
        }
        return false;
    }
}
