/*
 * Checks a password against one precompiled regular expression.
 */
package cn.zalritra.core.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class PatternHelper {

    /** 6-20 位，由字母、数字和键盘符号组成，不含空格和中文 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");

    /**
     * 密码格式是否正确
     */
    public static boolean isPassWord(String password) {
        // matches() needs the whole string to fit the pattern, and null is rejected.
        return password != null && PASSWORD.matcher(password).matches();
    }
}
