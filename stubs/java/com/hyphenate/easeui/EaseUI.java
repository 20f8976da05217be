package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.model.EaseNotifier;

/**
 * Stand-in for the EaseUI 3.x kit entry point (not served by a registry): starts the in-process IM
 * client with the given options, owns the message notifier and holds the app's notification settings.
 */
public class EaseUI {
    private static EaseUI instance;

    private EaseNotifier notifier;
    private EaseSettingsProvider settingsProvider;

    private EaseUI() {
    }

    public static synchronized EaseUI getInstance() {
        if (instance == null) {
            instance = new EaseUI();
        }
        return instance;
    }

    public synchronized boolean init(Context context, EMOptions options) {
        // Unlike the EaseUI kit, which returns early once initialised and returns false outside
        // the app's main process, this re-initialises the client on every call and always returns
        // true.
        EMClient.getInstance().init(context, options);
        if (notifier == null) {
            notifier = new EaseNotifier();
        }
        notifier.init(context.getApplicationContext());
        return true;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public void setSettingsProvider(EaseSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public EaseSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public interface EaseSettingsProvider {
        boolean isMsgNotifyAllowed(EMMessage message);

        boolean isMsgSoundAllowed(EMMessage message);

        boolean isMsgVibrateAllowed(EMMessage message);

        boolean isSpeakerOpened();
    }
}
