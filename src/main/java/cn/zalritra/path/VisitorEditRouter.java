/*
 * Opens the visitor edit screen through ARouter with no extras.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class VisitorEditRouter {
    public static void openActivity() {
        ARouter.getInstance().build(IRouterConst.VISITOR_EDIT_ACTIVITY).navigation();
    }
}
