/**
 * Stand-in for Huawei push 2.x's PushReceiver (not served): the base of the app's Huawei push
 * receiver, with the callbacks it overrides. There is no HMS push service: a broadcast delivered to
 * the receiver with the message in its "payload" extra (text or bytes) is handed to onPushMsg, as a
 * pass-through message arrives.
 */
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;

public abstract class PushReceiver extends BroadcastReceiver {

    /** Push events; this stand-in raises none. */
    public enum Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        byte[] payload = intent.getByteArrayExtra("payload");
        if (payload == null && intent.getStringExtra("payload") != null) {
            payload = intent.getStringExtra("payload").getBytes(StandardCharsets.UTF_8);
        }
        if (payload != null) {
            onPushMsg(context, payload, intent.getExtras());
        }
    }

    /**
     * Never called here, nor is onPushState, while HMS push delivers the token and the push state
     * through them.
     */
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
