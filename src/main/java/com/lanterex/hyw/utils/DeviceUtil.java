/*
 * Converts dp and sp to pixels, rounding to the nearest pixel, and reads the screen size and
 * ANDROID_ID through the given context.
 */
package com.lanterex.hyw.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 屏幕尺寸、单位换算和设备标识
 */
public class DeviceUtil {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity also reflects the user's font size setting, so text sizes follow it as
        // well as the screen density.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getDeviceScreenWidth(Context context) {
        // Comes from the current display metrics in pixels, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 绑定推送时用的设备标识（ANDROID_ID）
     */
    public static String getBindKey(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
