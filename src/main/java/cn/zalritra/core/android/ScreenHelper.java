/*
 * Reads the display width and the system status bar height, both in pixels, from the context's
 * resources.
 */
package cn.zalritra.core.android;

import android.content.Context;

/**
 * 屏幕尺寸辅助类
 */
public class ScreenHelper {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 状态栏高度（px），系统没有该尺寸时返回 0
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier yields 0 when the platform has no such dimen.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }
}
