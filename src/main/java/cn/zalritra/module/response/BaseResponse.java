/*
 * Holds the notification part that the server response types here share; each subclass adds a
 * responseData field of its own shape.
 */
package cn.zalritra.module.response;

import cn.zalritra.frame.NotificationBean;

import com.google.gson.annotations.Expose;

/**
 * Comments：服务器响应信息类
 * <p>
 */

public class BaseResponse {
    @Expose
    NotificationBean notification;

    public NotificationBean getNotification() {
        return notification;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }
}
