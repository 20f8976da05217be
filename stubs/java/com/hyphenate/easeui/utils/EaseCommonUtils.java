package com.hyphenate.easeui.utils;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI 3.x common helper (not served by a registry; it sits in the same package as
 * the app's own easeui utils): a message's one-line digest, as the app's GroupHelper makes it.
 */
public class EaseCommonUtils {
    public static String getMessageDigest(EMMessage message, Context context) {
        // Delegates to GroupHelper and ignores the context, unlike EaseUI, which builds the digest
        // from the message type and its string resources.
        return GroupHelper.getDigest(message);
    }
}
