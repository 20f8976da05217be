package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x chat manager (not served by a registry): sends
 * messages through the in-process IM (kept in the sender's conversation and handed to the recipient, or
 * to every other group member), saves local messages, and lists the current user's conversations and
 * unread counts. Everything is in memory already, so loading is a no-op.
 */
public class EMChatManager {
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Not signed in: the message is marked FAIL and goes nowhere. Command messages are not kept in conversations. */
    public void sendMessage(EMMessage message) {
        InProcessIM.send(message);
    }

    /** Keeps message in the current user's conversation only; a received one counts as unread. */
    public void saveMessage(EMMessage message) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me != null) {
            InProcessIM.store(me, message);
        }
    }

    public EMConversation getConversation(String id) {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? null : InProcessIM.conversation(me, id, null, false);
    }

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        String me = EMClient.getInstance().getCurrentUser();
        return me == null ? null : InProcessIM.conversation(me, id, type, createIfNotExists);
    }

    public Map<String, EMConversation> getAllConversations() {
        String me = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> all = new LinkedHashMap<>();
        if (me != null) {
            synchronized (InProcessIM.LOCK) {
                all.putAll(InProcessIM.account(me).conversations);
            }
        }
        return all;
    }

    public void loadAllConversations() {
    }

    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * The deleteMessages flag is ignored, so the conversation and its messages are dropped either
     * way; this gives false only when nobody is signed in.
     */
    public boolean deleteConversation(String id, boolean deleteMessages) {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            return false;
        }
        synchronized (InProcessIM.LOCK) {
            InProcessIM.account(me).conversations.remove(id);
        }
        return true;
    }
}
