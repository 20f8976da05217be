package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x contact listener (not served by a registry):
 * friend requests and contact changes of the signed-in user of the in-process IM.
 */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
