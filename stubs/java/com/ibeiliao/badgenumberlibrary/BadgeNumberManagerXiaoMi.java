/**
 * Stand-in for ibeiliao badgenumberlibrary (com.ibeiliao.badgenumberlibrary, not served): on
 * Xiaomi launchers the badge comes with a notification; this puts the count on the notification
 * (Notification.number) before the caller posts it.
 */
package com.ibeiliao.badgenumberlibrary;

import android.app.Notification;

public class BadgeNumberManagerXiaoMi {

    public static void setBadgeNumber(Notification notification, int number) {
        notification.number = number;
    }
}
