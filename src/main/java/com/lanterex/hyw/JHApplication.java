/*
 * Application base that holds the video login handle and device info in memory for the whole
 * process; they start as 0 and null and are lost when the process restarts.
 */
package com.lanterex.hyw;

import android.content.Context;

import com.company.NetSDK.NET_DEVICEINFO_Ex;

import cn.zalritra.core.BaseApplication;

/**
 * 运维模块的Application（与园区应用共用一个进程，由 cn.zalritra.EwApplication 继承）
 */
public abstract class JHApplication extends BaseApplication {
    /** 巡检机器人摄像头（dhvideo）登录后的句柄和设备信息，供实时视频使用 */
    private long loginHandle;
    private NET_DEVICEINFO_Ex deviceInfo;

    public Context getContext() {
        return this;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    /**
     * Set after a device login; LivePreviewModule treats 0 as no session.
     */
    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public void setDeviceInfo(NET_DEVICEINFO_Ex deviceInfo) {
        this.deviceInfo = deviceInfo;
    }
}
