/*
 * Converts Dates to strings in a set of fixed patterns, parses strings back, and shifts a
 * millisecond timestamp by whole days. Each method builds a new SimpleDateFormat on every call,
 * using the default locale and time zone, so the methods share no formatter state. The
 * fixed-pattern formatters use the current time when given a null date instead of failing.
 */
package com.lanterex.hyw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	
	// f ：formatDate("yyyy-MM-dd HH:mm:ss")
	public static String formatDate(Date date, String f) {
		// f is a SimpleDateFormat pattern; an invalid pattern throws IllegalArgumentException.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(f);
		return simpleDateFormat.format(date);
	}

	// f ：formatDate("yyyy-MM-dd HH:mm:ss")
	public static Date parseString(String date, String f) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(f);
		try {
			// Text after a fully parsed pattern is ignored; text that cannot be parsed prints a
			// stack trace and falls through to null, so callers must check the result.
			return simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 功能：格式化日期格式(*****年**月**日)
	 */
	public static String getResultStringDate(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
		if (date == null) {
			// A null date formats the current moment rather than failing.
			return df1.format(new Date());
		}
		return df1.format(date);
	}
	/**
	 * 功能：格式化日期格式(*****年**月)
	 */
	public static String getResultStringDate2Month(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}

	/**
	 * 功能：格式化日期格式(yyyy-MM-dd)
	 */
	public static String getStringDate4Form(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}

	/**
	 * Uses the same yyyy-MM-dd pattern as getStringDate4Form, with no time part.
	 */
	public static String getStringDateTime4Form(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}

	/**
	 * 功能：格式化日期格式(yyyy-MM-dd HH:mm)
	 */
	public static String getStringDate4Form2month(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}

	/**
	 * 功能：格式化日期格式(yyyy年MM月dd日HH时mm分ss秒)
	 */
	public static String getResultStringDateDetailed(Date date) {
		SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}
	
	

	public static String getformatDate(Date date) {
		// Produces 14 digits with no separators, so strings from this method sort lexically in
		// time order.
		SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
		if (date == null) {
			return df1.format(new Date());
		}
		return df1.format(date);
	}
	
	public static long getDateAfter(long d, int day) {
		Calendar now =Calendar.getInstance();
		now.setTimeInMillis(d);
		// The Calendar is lenient, so day overflow rolls into the next month: day 30 plus 5 in a
		// 31-day month gives day 4 of the following month. The time of day is kept, and a negative
		// day moves backward.
		now.set(Calendar.DATE,now.get(Calendar.DATE)+day);
		Date date =now.getTime();
		return date.getTime();
	}

	public static long getDateBefore(long d, int day) {
		Calendar now =Calendar.getInstance();
		now.setTimeInMillis(d);
		// Mirrors getDateAfter; a negative day therefore moves forward in time.
		now.set(Calendar.DATE,now.get(Calendar.DATE)-day);
		Date date =now.getTime();
		return date.getTime();
	}
}
