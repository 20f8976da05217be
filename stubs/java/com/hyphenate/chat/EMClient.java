package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Hyphenate (Easemob) IM SDK 3.x client (not served by a registry): this device's
 * session with the in-process IM ({@link InProcessIM}). Sign-in is a plain stand-in: any non-empty user
 * and password succeed and that user becomes the current one (signing in as someone else replaces the
 * previous user). Listeners belong to the client and hear what reaches the current user.
 */
public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMContactManager contactManager = new EMContactManager();
    private final EMPushManager pushManager = new EMPushManager();
    final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private volatile EMOptions options = new EMOptions();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** Also reads where the IM service keeps its groups: the settings' "im_server_url" (by name). */
    public void init(Context context, EMOptions options) {
        this.options = options;
        int url = context.getResources().getIdentifier("im_server_url", "string", context.getPackageName());
        InProcessIM.serverUrl = url == 0 ? null : context.getString(url);
    }

    EMOptions getOptions() {
        return options;
    }

    /** Nothing is logged by the in-process IM. */
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Runs synchronously: callBack and the connection listeners fire on the caller's thread before
     * login returns, while the SDK signs in asynchronously.
     */
    public void login(String username, String password, EMCallBack callBack) {
        if (username == null || username.isEmpty()) {
            callBack.onError(EMError.INVALID_USER_NAME, "username is empty");
            return;
        }
        if (password == null || password.isEmpty()) {
            callBack.onError(EMError.INVALID_PASSWORD, "password is empty");
            return;
        }
        currentUser = username;
        InProcessIM.account(username);
        callBack.onSuccess();
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        InProcessIM.signedIn(username);
    }

    /**
     * unbindToken is ignored and connection listeners hear nothing; only the current user is
     * cleared.
     */
    public void logout(boolean unbindToken) {
        signOut();
    }

    void signOut() {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMContactManager contactManager() {
        return contactManager;
    }

    public EMPushManager pushManager() {
        return pushManager;
    }
}
