/*
 * Checks strings against precompiled patterns, plus a weighted check character for 18-character
 * identity numbers; every check returns false for null. getQuarterInMonth maps a month number to
 * its quarter with integer division.
 */
package com.lanterex.hyw.utils;

import java.util.regex.Pattern;

/**
 * 输入校验：整数、密码、手机号、身份证号、网址，以及月份所在季度
 */
public class ValidateUtils {
    /**
     * Any number of digits with an optional minus, so "-007" matches, and so does a value too
     * large for int or long.
     */
    private static final Pattern INTEGER = Pattern.compile("^-?\\d+$");
    /** 6-16位，同时含字母和数字 */
    private static final Pattern PASSWORD = Pattern.compile("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}$");
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The host may contain only word characters, hyphens and dots; an optional port and a path
     * without whitespace may follow, and a query string counts as part of the path.
     */
    private static final Pattern HTTP = Pattern.compile("^https?://[\\w\\-.]+(:\\d+)?(/\\S*)?$");
    private static final Pattern ID_15 = Pattern.compile("^\\d{15}$");
    private static final Pattern ID_18 = Pattern.compile("^\\d{17}[0-9Xx]$");
    /**
     * One weight for each of the first 17 digits; the weighted sum modulo 11 indexes ID_CHECK to
     * give the expected last character.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    public static boolean isInteger(String value) {
        return value != null && INTEGER.matcher(value).matches();
    }

    /**
     * 密码格式：6-16位字母和数字组合
     */
    public static boolean verfityPwd(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 身份证号：15位数字，或18位（末位校验码）
     */
    public static boolean personIdValidation(String id) {
        if (id == null) {
            return false;
        }
        // A 15-digit number is accepted on format alone, with no check digit computed.
        if (ID_15.matcher(id).matches()) {
            return true;
        }
        if (!ID_18.matcher(id).matches()) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Subtracting '0' gives each digit's value, which is valid because ID_18 has already
            // required digits in these positions.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a sum of 101 gives 101 % 11 = 2, and ID_CHECK.charAt(2) is 'X'; toUpperCase
        // lets a lowercase 'x' match too.
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK.charAt(sum % 11);
    }

    /**
     * 是否http/https网址
     */
    public static boolean isHtpp(String url) {
        return url != null && HTTP.matcher(url).matches();
    }

    /**
     * 月份（1-12）所在的季度（1-4）
     */
    public static int getQuarterInMonth(int month) {
        // Integer division groups months 1-3, 4-6, 7-9 and 10-12, so month 12 gives 11 / 3 + 1 =
        // 4; the range is not checked, so 0 gives 1 and 13 gives 5.
        return (month - 1) / 3 + 1;
    }
}
