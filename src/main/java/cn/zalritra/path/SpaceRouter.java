/*
 * Opens the visitor history list and a visitor's detail screen through ARouter.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class SpaceRouter implements IRouterConst, IRouterKeyConst {
    public static void openVisitorHistory() {
        ARouter.getInstance().build(VISITOR_HISTORY_ACTIVITY).navigation();
    }

    public static void openVisitorDetail(long id) {
        // The id is sent as a long under ID ("mId").
        ARouter.getInstance().build(VISITOR_DETAIL_ACTIVITY).withLong(ID, id).navigation();
    }
}
