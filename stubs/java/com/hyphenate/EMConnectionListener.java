package com.hyphenate;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x connection listener (not served by a registry):
 * told when the in-process client signs in and when its session ends (e.g. {@link EMError#USER_LOGIN_ANOTHER_DEVICE}).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
