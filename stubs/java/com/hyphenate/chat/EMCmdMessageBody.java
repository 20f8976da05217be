package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x command message body (not served by a registry):
 * an action string; "deliver online only" commands are dropped for users not signed in.
 */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;
    boolean onlineOnly;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    public void deliverOnlineOnly(boolean onlineOnly) {
        this.onlineOnly = onlineOnly;
    }
}
