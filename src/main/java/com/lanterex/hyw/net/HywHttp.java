/*
 * Holds the server addresses, read from resources once at class load, and the general account
 * calls; each request method builds a JSON object, posts its text through HttpUtils and returns
 * the reply as is. Other request classes such as WorkHttp and DepartmentHttp build their addresses
 * on BASE_URL, so this class is initialised before them. Every method except postNewsDynamic
 * catches JSON and network errors, prints the stack trace and returns the sentinel "exception".
 */
package com.lanterex.hyw.net;

import android.content.Context;

import com.lanterex.hyw.R;
import com.lanterex.hyw.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import cn.zalritra.core.BaseApplication;

/**
 * 运维模块的服务器地址（来自 res/values/settings.xml）和登录、版本、统计、新闻等接口；
 * 接口返回服务器的原始JSON文本，出错时返回 "exception"
 */
public class HywHttp {
    private static final String TAG = "HywHttp";

    /**
     * 运维服务器地址，不以"/"结尾（各接口拼接"/路径"）
     */
    public static final String BASE_URL = setting(R.string.ops_base_url);
    /**
     * 库存服务器地址
     */
    public static final String DCS_URL = setting(R.string.ops_dcs_url);
    /**
     * 可视化机房、路由图、告警页面的主机
     */
    public static final String IDC_HOST = setting(R.string.ops_idc_host);
    /**
     * 工程审批页面地址
     */
    public static final String JEE_URL = setting(R.string.ops_jee_url);

    /**
     * 新闻详情页面（?id=文章id）
     */
    public static final String NEWS_CONTENT = BASE_URL + "/news/newsContent";
    /**
     * 新闻图片地址前缀（+文件名）
     */
    public static final String BASE_URL_FILE = BASE_URL + "/file/image?name=";

    /**
     * Each path starts with a slash because BASE_URL has none at its end; a base B gives B/login.
     */
    private static final String LOGIN_URL = BASE_URL + "/login";
    private static final String LOGOUT_URL = BASE_URL + "/logout";
    private static final String APP_UPDATE_URL = BASE_URL + "/appUpdate";
    private static final String MAIN_STATISTICS_URL = BASE_URL + "/mainStatistics";
    private static final String UPDATE_PASSWORD_URL = BASE_URL + "/updatePassword";
    private static final String NEWS_DYNAMIC_URL = BASE_URL + "/news/newsDynamic";

    /**
     * Reads a string resource through the application object, so BaseApplication must be set up
     * before HywHttp is first used.
     */
    private static String setting(int resId) {
        return BaseApplication.getApplication().getString(resId);
    }

    /**
     * 登录
     * @param clientId 推送的客户端id，可为空
     */
    public static String postLogin(Context context, String loginName, String password, String clientId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("loginName", loginName);
            obj.put("password", password);
            // In org.json, putting a null value removes the key, so a missing clientId is left out
            // of the body rather than sent as null.
            obj.put("clientId", clientId);
            // Only the address is logged here, not the body.
            Logger.i(TAG, LOGIN_URL);
            return HttpUtils.getInstance(context).doPost(LOGIN_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 退出登录
     */
    public static String postLogout(Context context, String userId, String clientId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("clientId", clientId);
            // Here the body is logged together with the address.
            Logger.i(TAG, LOGOUT_URL + obj.toString());
            return HttpUtils.getInstance(context).doPost(LOGOUT_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 检查新版本：result 为1时返回 versionCode、versionName、url、updateContent
     */
    public static String postAppUpdate(Context context, String userId, int versionCode, String versionName) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            // versionCode goes out as a JSON number, while versionName stays a string.
            obj.put("versionCode", versionCode);
            obj.put("versionName", versionName);
            Logger.i(TAG, APP_UPDATE_URL + obj.toString());
            return HttpUtils.getInstance(context).doPost(APP_UPDATE_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 首页访问统计
     */
    public static String mainStatistics(Context context, String userId) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            return HttpUtils.getInstance(context).doPost(MAIN_STATISTICS_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 修改密码：result 1 成功，100 原密码错误
     */
    public static String postUpdatePassword(Context context, String userId, String oldPwd, String newPwd) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("userId", userId);
            obj.put("oldPassword", oldPwd);
            obj.put("newPassword", newPwd);
            return HttpUtils.getInstance(context).doPost(UPDATE_PASSWORD_URL, obj.toString());
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return "exception";
    }

    /**
     * 首页轮播新闻：articleList [{id, rollingTitle, thumbnailURL}]
     */
    public static String postNewsDynamic(Context context, String userId) throws IOException, JSONException {
        // Errors are thrown to the caller here instead of being turned into "exception".
        JSONObject obj = new JSONObject();
        obj.put("userId", userId);
        return HttpUtils.getInstance(context).doPost(NEWS_DYNAMIC_URL, obj.toString());
    }
}
