package com.hyphenate.chat;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x contact manager (not served by a registry): friend
 * requests between users of the in-process IM. Each step is passed to the other user's contact listener
 * (at once, or at that user's next sign-in); the friend list itself is kept by the park server.
 */
public class EMContactManager {
    final List<EMContactListener> listeners = new CopyOnWriteArrayList<>();

    EMContactManager() {
    }

    public void setContactListener(EMContactListener listener) {
        listeners.add(listener);
    }

    public void addContact(String username, String reason) throws HyphenateException {
        String me = InProcessIM.me();
        InProcessIM.contactEvent(username, listener -> listener.onContactInvited(me, reason));
    }

    public void acceptInvitation(String username) throws HyphenateException {
        String me = InProcessIM.me();
        InProcessIM.contactEvent(me, listener -> listener.onContactAdded(username));
        InProcessIM.contactEvent(username, listener -> {
            listener.onFriendRequestAccepted(me);
            listener.onContactAdded(me);
        });
    }

    public void declineInvitation(String username) throws HyphenateException {
        String me = InProcessIM.me();
        InProcessIM.contactEvent(username, listener -> listener.onFriendRequestDeclined(me));
    }

    public void deleteContact(String username) throws HyphenateException {
        String me = InProcessIM.me();
        InProcessIM.contactEvent(username, listener -> listener.onContactDeleted(me));
    }
}
