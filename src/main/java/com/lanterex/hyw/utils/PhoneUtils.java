/*
 * Maps the device manufacturer string to a label for that vendor's system build.
 */
package com.lanterex.hyw.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统类型
 */
public class PhoneUtils {

    /**
     * 按厂商判断系统：华为 "EMUI"、魅族 "FLYME"、小米 "MIUI"，其他 "OTHER"
     */
    public static String getSystemType() {
        // Lowercased with Locale.ROOT and matched exactly, so "HUAWEI" and "Honor" both give
        // "EMUI", while any longer value such as "xiaomi inc" gives "OTHER".
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (manufacturer) {
            case "huawei":
            case "honor":
                return "EMUI";
            case "meizu":
                return "FLYME";
            case "xiaomi":
                return "MIUI";
            default:
                return "OTHER";
        }
    }
}
