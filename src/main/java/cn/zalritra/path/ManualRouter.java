/*
 * Opens the manual list screen, or its pager screen at a given index.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class ManualRouter {
    public static void openManualActivity() {
        ARouter.getInstance().build(IRouterConst.MANUAL_ACTIVITY).navigation();
    }

    public static void openManualPagerActivity(int index) {
        // The index travels under the literal key "index", not under a key from IRouterKeyConst.
        ARouter.getInstance().build(IRouterConst.MANUAL_PAGER_ACTIVITY).withInt("index",index).navigation();
    }
}
