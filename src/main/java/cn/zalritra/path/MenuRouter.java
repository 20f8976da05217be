/*
 * Opens the weekly menu screen and the material screen through ARouter, with no extras.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class MenuRouter {
    public static void openWeekActivity() {
        ARouter.getInstance().build(IRouterConst.MENU_WEEK_ACTIVITY).navigation();
    }

    public static void openMaterialActivity() {
        ARouter.getInstance().build(IRouterConst.MATERIAL_ACTIVITY).navigation();
    }
}
