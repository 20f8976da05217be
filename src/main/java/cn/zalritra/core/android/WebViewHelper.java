/*
 * Opens a URL with ACTION_VIEW in whatever app handles it, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity.
 */
package cn.zalritra.core.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 网页打开辅助类
 */
public class WebViewHelper {

    /**
     * 用系统浏览器（或其它能处理该链接的应用）打开链接
     */
    public static void openSystem(Context context, String url) {
        // If no installed app can handle the URI, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Outside an Activity the new screen needs its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
