/*
 * Computes the download directory once, when the class loads, so BaseApplication must already hold
 * the application by then.
 */
package com.lanterex.hyw.config;

import android.content.Context;

import java.io.File;

import cn.zalritra.core.BaseApplication;

/**
 * 运维模块的本地配置
 */
public class AppConfig {
    /**
     * 下载文件（附件、知识库文件、安装包）的保存目录，以分隔符结尾；"清理缓存"清空的也是这个目录
     */
    public static final String AppFilePath = appFilePath();

    private static String appFilePath() {
        Context context = BaseApplication.getApplication();
        File dir = context.getExternalFilesDir(null);
        // Falls back to internal storage when shared storage is not available; the directory
        // itself is not created here.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + File.separator + "HywApp" + File.separator;
    }
}
