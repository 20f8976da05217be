/*
 * Dims or restores an activity's window by setting its alpha and toggling FLAG_DIM_BEHIND, then
 * applying the changed attributes.
 */
package cn.zalritra.core.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口辅助类
 */
public class WindowHelper {

    /**
     * 改变窗口背景透明度（如弹窗时变暗）
     *
     * @param activity 当前界面
     * @param bgAlpha  透明度，1 为不变暗，越小越暗
     */
    public static void darkenBackground(Activity activity, float bgAlpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Dimming flags only while darkened, so full brightness leaves the window as it was.
        if (bgAlpha < 1f) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes to the fetched LayoutParams take effect only once they are set back on the
        // window.
        activity.getWindow().setAttributes(lp);
    }
}
