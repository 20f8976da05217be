/**
 * Stand-in for ibeiliao badgenumberlibrary (com.ibeiliao.badgenumberlibrary, not served): sets the
 * launcher icon's badge count through ShortcutBadger; 0 removes the badge.
 */
package com.ibeiliao.badgenumberlibrary;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeNumberManager {

    private final Context mContext;

    private BadgeNumberManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static BadgeNumberManager from(Context context) {
        return new BadgeNumberManager(context);
    }

    public void setBadgeNumber(int number) {
        if (number > 0) {
            ShortcutBadger.applyCount(mContext, number);
        } else {
            ShortcutBadger.removeCount(mContext);
        }
    }
}
