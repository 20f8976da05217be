/*
 * Converts between date strings and Date objects through a shared cache that holds one
 * SimpleDateFormat per pattern, and also compares days, checks ranges and splits time differences.
 * date2String and Date2String create a formatter the first time a pattern is used and store it in
 * FORMAT_MAP. The fixed-pattern wrappers call them inside synchronized (FORMAT_MAP) blocks,
 * because SimpleDateFormat instances hold mutable state and the map is a plain HashMap. The
 * string-to-Date wrappers turn any parse exception into null. formatDataStringYMDHS chains one
 * parse with one format, turning "yyyy-MM-dd HH:mm:ss" text into "yyyy-MM-dd HH:mm".
 */
package cn.zalritra.core.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc：Date 时间转换类
 */
public class DateHelper implements IDateFormat {

	/**
	 * Keyed by pattern string, and nothing ever removes an entry, so each distinct pattern keeps
	 * one formatter for the life of the class.
	 */
	static Map<String, SimpleDateFormat> FORMAT_MAP=new HashMap<>();

	/**
	 * 获取16进制时间戳 eg 50c3a4ad
	 */
	public static String getUnixTimestamp() {
		// Seconds since the epoch, cast to int and printed as lowercase hex with no leading zeros.
		return Integer.toHexString((int) (System.currentTimeMillis() / 1000));
	}

	/**
	 * 返回时间对象
	 * @param date 需要换成的日期字符串
	 * @param pattern 换成的日期格式
	 */
	public static Date date2String(String date, String pattern) throws ParseException {
		// Creates and caches the formatter on first use of a pattern; parse throws ParseException
		// for text the pattern cannot read.
		if(FORMAT_MAP.get(pattern)==null){
			SimpleDateFormat format=new SimpleDateFormat(pattern);

			FORMAT_MAP.put(pattern,format);
		}
		return FORMAT_MAP.get(pattern).parse(date);
	}


	/**
	 * 获取时间对象
	 * yyyy-MM-dd HH:mm:ss
	 * 2016-11-21 10:12:09
	 * @param time 日期
	 * @return 日期对象
     */
	public static Date string2Data4Full(String time){
		// The lock covers both the cache lookup and the parse on the shared formatter; any
		// exception comes back as null.
		synchronized (FORMAT_MAP) {
			try {
 				return date2String(time,FULL);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * 获取时间对象
	 * yyyy-MM-dd HH:mm
	 * 2016-11-21 10:12
	 * @param time 日期
	 * @return 日期对象
	 */
	public static Date string2Data4FullHHSS(String time){
		synchronized (FORMAT_MAP) {
			try {
				return date2String(time,FULL_HHSS);
			} catch (Exception e) {
				return null;
			}
		}
	}


	/**
	 * 获取时间对象
	 * yyyy-MM-dd
	 * 2016-11-21
	 * @param time 日期
	 * @return 日期对象
	 */
	public static Date string2Data4Md(String time){
		synchronized (FORMAT_MAP) {
			try {
				return date2String(time,yMd);
			} catch (Exception e) {
				return null;
			}
		}
	}

	/**
	 * 获取md日期字符串
	 * 2016-11-21 10:12:09 ->2016-11-21
	 * @param time 日期
	 * @return 日期字符串
	 */
	public static String string2Md(String time){
		// Trims, then splits on single spaces and keeps the first piece, so "2016-11-21 10:12:09"
		// gives "2016-11-21". A null time throws NullPointerException.
		String[] group=time.trim().split(" ");
		return group.length>0?group[0]:"";
	}

	/**
	 * 把date类型的时间转换为string
	 * @param date date类型时间
	 * @param pattern  格式
	 * @return 字符串的正常时间
	 */
	public static String Date2String(Date date, String pattern){
		// A null date gives "" instead of reaching the formatter.
		if(date == null){
			return "";
		} else {
			if(FORMAT_MAP.get(pattern) == null){
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				FORMAT_MAP.put(pattern,format);
			}
			return FORMAT_MAP.get(pattern).format(date);
		}
	}

	/**
	 * 得到日期字符串  eg 2012-10-22 13:14
	 * @param date 日期
	 * @return 日期字符串
	 */
	public static String data2StringYMDHS(Date date){
		// Any exception from formatting gives null; a null date still gives "".
		synchronized (FORMAT_MAP) {
			try {
				return Date2String(date,FULL_HHSS);
			} catch (Exception e) {
				return null;
			}
		}
	}
	
	/**
	 * 从Date对象转换到String对象
	 * yyyy-MM-dd HH:mm:ss
	 */
	public static String Date2String4Full(Date date){
		synchronized (FORMAT_MAP) {
			return Date2String(date,FULL);
		}
	}

	/**
	 *
	 * yyyy-MM-dd
	 * 从Date对象转换到String对象
	 */

	public static String Date2String4yMd(Date date){
			synchronized (FORMAT_MAP) {
				return Date2String(date,yMd);
			}
	}

	/**
	 *
	 * yyyy/MM/dd
	 * 从Date对象转换到String对象
	 */

	public static String date2String4Mdx(Date date) {
		synchronized (FORMAT_MAP) {
			return Date2String(date,yMdx);
		}
	}

	/**
	 * 判断两个日期对象是否是同一天
	 * @param day1 比较时间1
	 * @param day2 比较时间2
	 */
	public static boolean isSameDay(Date day1, Date day2) {
		if(day1 == null || day2 == null){
			return false;
		}
		// One Calendar is reused for both dates, so year and day-of-year are read right after each
		// setTime; both use the default time zone.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(day1);
		int year1 = calendar.get(Calendar.YEAR);
		int time1 = calendar.get(Calendar.DAY_OF_YEAR);
		calendar.setTime(day2);
		int year2 = calendar.get(Calendar.YEAR);
		int time2 = calendar.get(Calendar.DAY_OF_YEAR);
		return year1 == year2 && time1 == time2;
	}

	/**
	 * 时间差
	 * @return {天, 时, 分, 秒}
	 */
	public static long[] getDistanceTimes(Date endDate,Date nowDate) {
		long diff;
		// The difference is in milliseconds. Long division truncates toward zero, so an endDate
		// before nowDate gives fields that are negative or zero. Example: 90,061,000 ms gives {1,
		// 1, 1, 1}. Null dates throw NullPointerException.
		diff = endDate.getTime() - nowDate.getTime();

		long day = diff / (1000 * 60 * 60 * 24);
		long hour = (diff / (1000 * 60 * 60) - day * 24);
		long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
		long sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		long[] times = {day, hour, min, sec};
		return times;
	}

	/**
	 * 判断是否在时间范围内
	 */
	public static boolean isInRange(Date nowDate, Date statDate, Date endDate){
		if(statDate == null || nowDate == null || endDate == null){
			return false;
		}
		// Both bounds are inclusive.
		if(nowDate.getTime() >= statDate.getTime() && nowDate.getTime()<=endDate.getTime()){
			return true;
		}
		return false;
	}

	/**
	 * Returns num yyyy-MM-dd strings that start with today and step forward 24 hours each time; a
	 * num of zero or less gives an empty list.
	 */
	public static List<String> getLastDay(int num) {
		long time = System.currentTimeMillis();
		List<String> list = new ArrayList<String>();
		for(int i=0;i<num;i++){
			list.add(formatData("yyyy-MM-dd",time));
			time = time + 1000 *60*60*24;
		}
		return list;
	}

	private static String formatData(String dataFormat, long timeStamp) {
		// A zero timestamp gives "". Each call builds its own formatter and does not use the
		// shared cache, so it needs no lock.
		if (timeStamp == 0) {
			return "";
		}
		String result;
		SimpleDateFormat format = new SimpleDateFormat(dataFormat);
		result = format.format(new Date(timeStamp));
		return result;
	}

	public static String formatDataStringYMDHS(String time){
		// Empty or unparseable input gives "".
		if(StringHelper.isNotEmpty(time)){
			Date date=string2Data4Full(time);
			if(date!=null){
				return data2StringYMDHS(date);
			}
		}
		return "";
	}


}
