/*
 * Gates info-level logcat output behind one process-wide static flag, so a logging call costs only
 * a boolean check while debugging is off.
 */
package com.chinamobile.app.lib.util;

import android.util.Log;

/**
 * The library's log: lines go to logcat only after WifiInterface.setDebug(true).
 */
public class L {

	/**
	 * Off by default; a change applies to every caller at once.
	 */
	private static boolean debug = false;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	/** Logs msg at info level, tagged with the class of who (or who itself when it is a String). */
	public static void i(Object who, String msg) {
		if (debug) {
			// who must be non-null while debug is on, because its class name is read.
			String tag = who instanceof String ? (String) who : who.getClass().getSimpleName();
			// String.valueOf makes a null msg print as the text null.
			Log.i(tag, String.valueOf(msg));
		}
	}
}
