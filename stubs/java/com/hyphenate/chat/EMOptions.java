package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x client options (not served by a registry):
 * the in-process IM honours deleteMessagesAsExitGroup; the other settings have nothing to act on in
 * one process (no stored sign-in, no thumbnails to fetch, friend requests always go through the listener).
 */
public class EMOptions {
    boolean deleteMessagesAsExitGroup = true;

    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void setAutoDownloadThumbnail(boolean value) {
    }

    public void setAutoLogin(boolean value) {
    }
}
