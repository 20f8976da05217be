/*
 * Shared SimpleDateFormat pattern strings; DateHelper implements this interface so it can use them
 * unqualified.
 */
package cn.zalritra.core.util;

public interface IDateFormat {
	String yMd = "yyyy-MM-dd";
	String yMdx = "yyyy/MM/dd";
	String FULL = "yyyy-MM-dd HH:mm:ss";
	String FULL_HHSS = "yyyy-MM-dd HH:mm";
	String MD_HM = "yyyy-MM-dd";
}
