/**
 * Stand-in for the Getui push SDK's PushManager (not served). There is no push service here: it
 * only records whether the app turned push on or off, so the setting can be read back.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean pushOn;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    /** Whether the last call was turnOnPush (false before any call). */
    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }
}
