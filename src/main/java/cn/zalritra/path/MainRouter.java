/*
 * Opens the main screen and the two message list screens through ARouter; each call builds a path
 * and navigates at once.
 */
package cn.zalritra.path;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * main
 */

public class MainRouter implements IRouterConst, IRouterKeyConst {
    public static void openMainActivity(Bundle bundle) {
        // Both branches set CLEAR_TOP and NEW_TASK; the bundle is attached only when one is given.
        if (bundle == null) ARouter.getInstance().build(MAIN_PAGER_ACTIVITY).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).navigation();
        else ARouter.getInstance().build(MAIN_PAGER_ACTIVITY).withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK).with(bundle).navigation();
    }

    public static void openMessage() {
        ARouter.getInstance().build(MESSAGE_LIST_SYSTEM_ACTIVITY).navigation();
    }

    public static void openNoticeMessage(){
        ARouter.getInstance().build(IRouterConst.MESSAGE_LIST_NOTICE_ACTIVITY).navigation();
    }
}
