/*
 * Logcat wrappers that write only while AppConfigInfo.isDebug() is true, and prefix every message
 * with TAG_INFO. The overloads without a tag use the fixed TAG, and the others use the caller's
 * tag. printThrowable writes a throwable between two separator lines, as a full stack trace for an
 * Exception and as getMessage() only for any other Throwable, such as an Error.
 */
package cn.zalritra.core.android;

import android.util.Log;

import cn.zalritra.core.AppConfigInfo;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log
 */
public class LogHelper {
	private static final String TAG = "LogHelper_zalriTra";
	private static final String TAG_INFO = "zalriTra ";

	/**
	 * For example, conTag("x") gives "zalriTra x".
	 */
	private static String conTag(String info) {
		return TAG_INFO + info;
	}

	public static void info(String info) {
		if (AppConfigInfo.isDebug())
			Log.i(TAG, conTag(info));
	}

	public static void error(String info) {
		if (AppConfigInfo.isDebug())
			Log.e(TAG, conTag(info));
	}

	public static void debug(String info) {
		if (AppConfigInfo.isDebug())
			Log.d(TAG, conTag(info));
	}

	public static void info(String tag, String info) {
		if (AppConfigInfo.isDebug())
			Log.i(tag, conTag(info));
	}

	public static void error(String tag, String info) {
		if (AppConfigInfo.isDebug())
			Log.e(tag, conTag(info));
	}

	public static void debug(String tag, String info) {
		if (AppConfigInfo.isDebug())
			Log.d(tag, conTag(info));
	}

	/** 是否可以Log */
	public static boolean canLog() {
		return AppConfigInfo.isDebug();
	}

	/**
	 * 将Throwable打印到日志
	 */
	public static void printThrowable(Throwable throwable, Thread thread) {
		if (AppConfigInfo.isDebug()) {
			Log.e(TAG, "----------------------------------------------------------");
			if (thread != null) {
				// Logs the thread's state, not its name.
				Log.e(TAG, thread.getState().toString());
			}
			// Formatting failures are caught, so logging from inside the crash handler does not
			// throw again.
			try {
				// 内容错误
				String aa = "";
				if (throwable instanceof Exception) {
					aa = CrashHandler.getStackTrace((Exception) throwable);
				} else {
					// An Error is logged without its stack trace.
					aa = throwable.getMessage();
				}
				Log.e(TAG, aa);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			Log.e(TAG, "----------------------------------------------------------");
		}
	}

	/**
	 * Same rendering as CrashHandler.getStackTrace, with the same result for the same exception.
	 */
	public static String getStackTrace(Exception e) {
		StringWriter sw = null;
		PrintWriter pw = null;
		try {
			sw = new StringWriter();
			pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			pw.flush();
			sw.flush();
		} finally {
			if (sw != null) {
				try {
					sw.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (pw != null) {
				pw.close();
			}
		}
		return sw.toString();
	}
}
