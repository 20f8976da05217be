/*
 * Holds two process-wide static settings, a debug flag that starts false and a base URL, which
 * other classes read through the static getters.
 */
package cn.zalritra.core;

/**
 * App相关参数设置
 */
public class AppConfigInfo {
    private static boolean DEBUG = false;
    private static String BASE_URL = "";

    public static String getBaseUrl() {
        return BASE_URL;
    }

    public static void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
    }

    /**
     * 设置调试
     * @param boo
     */
    public static void setDebug(boolean boo){
        DEBUG = boo;
    }

    /**
     * 获取调试
     */
    public static boolean isDebug() {
        return DEBUG;
    }

}
