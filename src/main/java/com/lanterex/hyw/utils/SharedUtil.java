/*
 * Wraps one private SharedPreferences file with typed get and save methods keyed by string. sp()
 * opens the file on first access through the application context, so every instance sees the same
 * preferences. Saves use apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.lanterex.hyw.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * 运维模块的本地设置（登录状态、用户信息、消息开关等），保存在SharedPreferences文件 hyw_config 中
 */
public class SharedUtil {
    private static final String FILE_NAME = "hyw_config";
    private final Context context;
    /**
     * Null until sp() first runs; getSharedPreferences caches by file name, so every instance ends
     * up with the same object.
     */
    private SharedPreferences sp;

    /** The file is opened on first use: PushIntentService makes one before it has its context. */
    public SharedUtil(Context context) {
        this.context = context;
    }

    private SharedPreferences sp() {
        if (sp == null) {
            sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

    /** 没有保存过时为null */
    public String getStringValueByKey(String key) {
        return sp().getString(key, null);
    }

    public void saveStringValue(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 没有保存过时为0 */
    public int getIntValueByKey(String key) {
        return sp().getInt(key, 0);
    }

    public void saveIntValue(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** 没有保存过时为false */
    public boolean getBooleanValueByKey(String key) {
        return sp().getBoolean(key, false);
    }

    public void saveBooleanValue(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** 没有保存过时为空集合；返回的是副本 */
    public Set<String> getStringSet(String key) {
        // Callers must not modify the set that SharedPreferences returns, so a copy is handed out;
        // edits to the copy are stored only through saveStringSet.
        return new HashSet<>(sp().getStringSet(key, new HashSet<String>()));
    }

    public void saveStringSet(String key, Set<String> value) {
        sp().edit().putStringSet(key, value).apply();
    }
}
