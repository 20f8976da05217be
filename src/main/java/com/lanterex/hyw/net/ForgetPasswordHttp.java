/*
 * Carries the four steps of password recovery, each posting a small JSON body keyed by the user
 * name; unlike the other request classes, errors are not caught here but thrown to the caller as
 * IOException or JSONException.
 */
package com.lanterex.hyw.net;

import android.content.Context;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码：查手机号、发送验证码、校验验证码、设置新密码；返回服务器的原始JSON文本
 */
public class ForgetPasswordHttp {

    private static final String GET_MOBILE_URL = HywHttp.BASE_URL + "/forgetPassword/getMobile";
    private static final String SEND_AUTH_CODE_URL = HywHttp.BASE_URL + "/forgetPassword/sendAuthCode";
    private static final String VERIFY_AUTH_CODE_URL = HywHttp.BASE_URL + "/forgetPassword/verifyAuthCode";
    private static final String MODIFY_PASSWORD_URL = HywHttp.BASE_URL + "/forgetPassword/modifyPassword";

    /**
     * 账号绑定的手机号 mobilePhone
     */
    public static String getMobile(Context context, String userName) throws IOException, JSONException {
        JSONObject obj = new JSONObject();
        obj.put("userName", userName);
        return HttpUtils.getInstance(context).doPost(GET_MOBILE_URL, obj.toString());
    }

    /**
     * 向账号绑定的手机发送验证码
     */
    public static String sendAuthCode(Context context, String userName) throws IOException, JSONException {
        JSONObject obj = new JSONObject();
        obj.put("userName", userName);
        return HttpUtils.getInstance(context).doPost(SEND_AUTH_CODE_URL, obj.toString());
    }

    /**
     * Third step: posts the user name with the code the user typed, and returns the server's reply
     * text unchanged for the caller to check.
     */
    public static String verifyAuthCode(Context context, String userName, String authCode)
            throws IOException, JSONException {
        JSONObject obj = new JSONObject();
        obj.put("userName", userName);
        obj.put("authCode", authCode);
        return HttpUtils.getInstance(context).doPost(VERIFY_AUTH_CODE_URL, obj.toString());
    }

    /**
     * The final step sends the auth code again along with the new password, so the caller has to
     * keep the code after verifying it.
     */
    public static String modifyPassword(Context context, String userName, String newPassword, String authCode)
            throws IOException, JSONException {
        JSONObject obj = new JSONObject();
        obj.put("userName", userName);
        obj.put("newPassword", newPassword);
        obj.put("authCode", authCode);
        return HttpUtils.getInstance(context).doPost(MODIFY_PASSWORD_URL, obj.toString());
    }
}
