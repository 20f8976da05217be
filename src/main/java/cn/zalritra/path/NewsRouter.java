/*
 * Opens the news list activity through ARouter with no extras.
 */
package cn.zalritra.path;

import com.alibaba.android.arouter.launcher.ARouter;

public class NewsRouter {
    public static void openNewsListActivity() {
        ARouter.getInstance().build(IRouterConst.NEWS_ACTIVITY).navigation();
    }
}
