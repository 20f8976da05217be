/*
 * getAllMessages returns a copy of every message kept, while the Hyphenate SDK's returns only
 * those loaded into memory; loadMoreMsgFromDB here just pages through that same list.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x conversation (not served by a registry):
 * one user's messages with one contact or group, oldest first, with their read state; held in memory by
 * {@link InProcessIM}.
 */
public class EMConversation {

    public enum EMConversationType {
        Chat, GroupChat
    }

    private final String conversationId;
    private final EMConversationType type;
    final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public EMMessage getLastMessage() {
        List<EMMessage> all = getAllMessages();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public EMMessage getLatestMessageFromOthers() {
        List<EMMessage> all = getAllMessages();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).direct() == EMMessage.Direct.RECEIVE) {
                return all.get(i);
            }
        }
        return null;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    /**
     * Up to pageSize messages that come before startMsgId (all of them when it is empty), oldest first.
     */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> all = getAllMessages();
        int end = all.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            for (int i = 0; i < all.size(); i++) {
                if (startMsgId.equals(all.get(i).getMsgId())) {
                    end = i;
                    break;
                }
            }
        }
        return new ArrayList<>(all.subList(Math.max(0, end - pageSize), end));
    }

    public void removeMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                messages.remove(message);
                return;
            }
        }
    }
}
