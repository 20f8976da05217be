/*
 * Gson model with two exposed string fields, reached only through plain getters and setters;
 * neither the code nor the text is checked here.
 */
package cn.zalritra.frame;

import com.google.gson.annotations.Expose;

/**
 * Comments：服务器响应的通知信息：notifyCode 为业务码（0001 成功），notifyInfo 为提示文字
 * <p>
 */
public class NotificationBean {
    @Expose
    String notifyCode;
    @Expose
    String notifyInfo;

    public String getNotifyCode() {
        return notifyCode;
    }

    public void setNotifyCode(String notifyCode) {
        this.notifyCode = notifyCode;
    }

    public String getNotifyInfo() {
        return notifyInfo;
    }

    public void setNotifyInfo(String notifyInfo) {
        this.notifyInfo = notifyInfo;
    }
}
