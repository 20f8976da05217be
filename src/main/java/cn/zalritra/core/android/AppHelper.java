/*
 * Reads package information from the PackageManager: the running application's version name, and
 * whether another package is installed. Both turn NameNotFoundException into a plain answer
 * instead of throwing.
 */
package cn.zalritra.core.android;

import android.content.Context;
import android.content.pm.PackageManager;

import cn.zalritra.core.BaseApplication;

/**
 * 应用信息辅助类
 */
public class AppHelper {

    /**
     * 当前应用版本名（versionName），取不到时返回 ""
     */
    public static String getVersionName() {
        try {
            // Uses the application instance, so no caller context is needed.
            BaseApplication application = BaseApplication.getApplication();
            String versionName = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否安装了指定包名的应用
     *
     * @param context     context
     * @param packageName 包名，如 com.tencent.mm
     */
    public static boolean isAppIn(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
