/*
 * Parses numeric strings with a fallback default, and does small integer math and formatting:
 * percentages, rounding, page counts, two-decimal output and zero-padding. Each parse method
 * returns the default for null, empty or unparseable input.
 */
package cn.zalritra.core.util;

import java.util.Formatter;

/**
 * desc：计算类
 */
public class NumberHelper {


	/**
	 * 数字 string 转int
	 * @param intStr string
	 * @param defaultValue 默认值
	 * @return int
	 */
	public static int parseInt(String intStr, int defaultValue) {
		if (intStr == null || intStr.length() == 0) {// 这里考虑了字符串为null和"" 可以根据情况在加入别的判断
			return defaultValue;
		}
		try {
			return Integer.parseInt(intStr);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static int rateCount(int smallOne,int count){
		if(count==0||smallOne==0){
			return 0;
		}
		// Truncates instead of rounding: 1 of 3 gives 33.
		return (int)(((double)smallOne/count)*100);
	}

	public static boolean isODDNumber(int num) {
		// In Java the remainder of a negative odd number is -1, so those numbers return false.
		return (num % 2 == 1);
	}

	public static long parseLong(String intStr, long defaultValue) {
		if (intStr == null || intStr.length() == 0) {// 这里考虑了字符串为null和"" 可以根据情况在加入别的判断
			return defaultValue;
		}
		try {
			return Long.parseLong(intStr);
		} catch (Exception e) {
			return defaultValue;
		}
	}
	public static float parseFloat(String floatStr, long defaultValue) {
		if (floatStr == null || floatStr.length() == 0) {// 这里考虑了字符串为null和"" 可以根据情况在加入别的判断
			return defaultValue;
		}
		try {
			return Float.parseFloat(floatStr);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String doubleStr, double defaultValue) {
		if (doubleStr == null || doubleStr.length() == 0) {// 这里考虑了字符串为null和"" 可以根据情况在加入别的判断
			return defaultValue;
		}
		try {
			return Double.parseDouble(doubleStr);
		} catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * 4舍5入
	 */
	public static int round(float value){
		// Fixed-point rounding: scales by 2^24, adds half a unit (0x800000), then shifts back.
		// Example: 2.5 becomes 41943040, plus 8388608 gives 50331648, and shifting right by 24
		// gives 3. The arithmetic shift rounds -2.5 to -2.
		value = value * 0x1000000;
		long lx = (long) value;
		return (int)((lx+0x800000)>>24);
	}

	/**
	 * 获取列表 分页的页数 若向上取整
	 * @param size 列表长度
	 * @param pagesize 每页数量
	 * @return 页数
	 */
	public static int getListRoundNumber(int size, int pagesize){
		if(size == 0){
			return size;
		}
		// The integer division runs before widening to float, and one page is added when there is
		// a remainder: 23 items at 10 per page gives 2, then 3. A pagesize of zero throws
		// ArithmeticException.
		float number = size/pagesize;
		if(size % pagesize >0){
			number += 1.0;
		}
		return (int)number;
	}

	/**
	 * float 转 string
	 * 定数 保留2 位小数
	 */
	public static String formatFloat2String(float price){

		// Exactly zero gives "0", not "0.00"; other values use the default locale's decimal
		// separator.
		if(price == 0){
			return "0";
		}
		  return  new Formatter().format("%.2f",price).toString();
	}

	public static String format2zero(int number){
		// Pads single digits with a zero, so 7 gives "07"; negatives also get the prefix, so -3
		// gives "0-3".
		if(number < 10){
			return "0"+StringHelper.valeOfString(number);
		} else {
			return StringHelper.valeOfString(number);
		}
	}




}
