/**
 * Stand-in for Huawei push 2.x's PushReceiver (not served): the base of the app's Huawei push
 * receiver, with the callbacks it overrides. No HMS push service sends anything here, so received
 * intents are ignored and the callbacks run only when called directly.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushReceiver extends BroadcastReceiver {

    /** Push events; this stand-in raises none. */
    public enum Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
