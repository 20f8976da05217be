/*
 * Thin wrappers over android.util.Log: the one-argument forms use the fixed tag "hyw", and the
 * two-argument forms take the caller's tag.
 */
package com.lanterex.hyw.utils;

import android.util.Log;

/**
 * 日志工具：android.util.Log 的简写，单参数版本使用默认标签
 */
public class Logger {
    private static final String TAG = "hyw";

    public static void i(String msg) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    /**
     * 异常及其堆栈
     */
    public static void e(Throwable tr) {
        // The throwable's toString becomes the message, and passing it as the third argument adds
        // its stack trace.
        Log.e(TAG, String.valueOf(tr), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
