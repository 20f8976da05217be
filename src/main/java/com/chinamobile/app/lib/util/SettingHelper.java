/*
 * Wraps one private SharedPreferences file with typed overloads that write and read strings,
 * booleans, longs and ints by key. Every call looks the file up again through the given Context,
 * so this class keeps no state. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background.
 */
package com.chinamobile.app.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The library's stored values (SettingUtility's keys), in one private SharedPreferences file.
 */
public class SettingHelper {

	/**
	 * Changing this name points every read at a new, empty file, so earlier values would no longer
	 * be found.
	 */
	private static final String PREFS_NAME = "cmcc_wifi_lib";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void setEditor(Context context, String key, String value) {
		// Each write opens its own editor, so several keys are saved as separate commits, not
		// atomically.
		prefs(context).edit().putString(key, value).apply();
	}

	public static void setEditor(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void setEditor(Context context, String key, long value) {
		prefs(context).edit().putLong(key, value).apply();
	}

	public static void setEditor(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	/**
	 * A key must be read with the same type it was written with, because SharedPreferences throws
	 * ClassCastException otherwise.
	 */
	public static String getSharedPreferences(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean getSharedPreferences(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static long getSharedPreferences(Context context, String key, long defValue) {
		return prefs(context).getLong(key, defValue);
	}

	public static int getSharedPreferences(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}
}
