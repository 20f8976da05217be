/*
 * Sends analytics events through MobclickAgent with the application context, and sends nothing
 * while AppConfigInfo.isDebug() is true. The two-argument overload records the value under the
 * fixed attribute key "eventKey".
 */
package cn.zalritra.core.util;

import cn.zalritra.core.AppConfigInfo;
import cn.zalritra.core.BaseApplication;

import com.google.common.collect.Maps;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UmengHelper {
    public static void onEvent(String key, String name, String event) {
        if (!AppConfigInfo.isDebug()) {
            // A single-entry attribute map from name to event value.
            HashMap<String, String> map = Maps.newHashMap();
            map.put(name, event);
            MobclickAgent.onEvent(BaseApplication.getApplication(), key, map);
        }
    }

    public static void onEvent(String key) {
        if (!AppConfigInfo.isDebug()) {
            MobclickAgent.onEvent(BaseApplication.getApplication(), key);
        }
    }

    public static void onEvent(String key, String name) {
        onEvent(key, "eventKey", name);
    }
}
