/*
 * Thin wrappers that read and write string, boolean, int and long values by key in the
 * application's default SharedPreferences. Writes use apply(), which updates memory at once and
 * saves to disk in the background, so a process killed right afterwards may lose the write. Each
 * call looks up the preferences again through BaseApplication.getApplication().
 */
package cn.zalritra.core.android;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cn.zalritra.core.BaseApplication;

/**
 * Description: 偏好设置
 */
public class ConstantHelper {

    public static void writeString(String tag, String content) {
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putString(tag, content).apply();
    }

    public static String getString(String tag) {
        SharedPreferences sp = getDefaultSharedPreferences();
        // A missing key returns the default given here, never null.
        return sp.getString(tag, "");
    }

    public static void writeBoolean(String tag, boolean bol) {
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putBoolean(tag, bol).apply();
    }

    public static boolean getBoolean(String tag, boolean defBol) {
        SharedPreferences sp = getDefaultSharedPreferences();
        return sp.getBoolean(tag, defBol);
    }

    public static void writeInt(String tag, int value) {
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putInt(tag, value).apply();
    }

    public static int getInt(String tag, int defaultValue) {
        SharedPreferences sp = getDefaultSharedPreferences();
        // Reading a key stored as a different type throws ClassCastException; for example, a key
        // written with writeLong and read here.
        return sp.getInt(tag, defaultValue);
    }

    public static void writeLong(String tag, long value) {
        SharedPreferences sp = getDefaultSharedPreferences();
        sp.edit().putLong(tag, value).apply();
    }

    public static long getLong(String tag, long defaultValue) {
        SharedPreferences sp = getDefaultSharedPreferences();
        return sp.getLong(tag, defaultValue);
    }

    private static SharedPreferences getDefaultSharedPreferences() {
        // Needs BaseApplication.getApplication() to be non-null, so calls before
        // Application.onCreate or after onTerminate fail.
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getApplication());
    }
}
