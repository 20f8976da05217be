/*
 * Null-safe string checks and transforms built on TextUtils.isEmpty, where null and "" both count
 * as empty. The comparison helpers ignore case but treat two "null" literals as unequal.
 * fillString2Length pads by UTF-8 byte count. getArrays reads a string-array resource through the
 * application object.
 */
package cn.zalritra.core.util;

import android.text.TextUtils;

import cn.zalritra.core.BaseApplication;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    /**
     * 格式化字符串
     *
     * @param str 字符串
     * @return 字符串
     */
    public static String formatString(String str) {
        // Turns null into ""; non-empty input comes back unchanged.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * 把null变成""
     *
     * @param obj 目标对象
     * @return 字符串
     */
    public static String valeOfString(Object obj) {
        if (obj == null) {
            return "";
        }
        return String.valueOf(obj);
    }

    /**
     * 判读是否含有字符串
     *
     * @param sourceString 源字符串
     * @param key          需要判断的字符串
     * @return 是否包含
     */
    public static boolean containString(String sourceString, String key) {
        if (isNotEmpty(sourceString)) {
            // A null key throws NullPointerException when sourceString is non-empty.
            return sourceString.contains(key);
        } else {
            return false;
        }
    }

    /**
     * this is match method
     *
     * @param input match input string
     * @param regex match regex expression
     * @return whether match
     */
    public static boolean contain(String input, String regex) {
        if (StringHelper.isEmpty(input)) {
            return false;
        }
        // Compiles the regex on every call and searches anywhere in input, ignoring case; an
        // invalid regex throws PatternSyntaxException.
        Pattern p = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(input);
        boolean result = m.find();
        return result;
    }

    /**
     * 获取非空的字符串
     *
     * @param string_1 字符串1
     * @param string_2 字符串2
     * @return 字符串
     */
    public static String getNotNullString(String string_1, String string_2) {
        if (!isEmpty(string_1)) {
            return string_1;
        } else {
            return formatString(string_2);
        }
    }

    public static boolean sameString(String str1, String str2) {

        if (isEmpty(str1) || isEmpty(str2)) {
            return false;
        } else {
            // Two empty strings never count as the same. Equal strings match ignoring case, except
            // when both spell "null", so "NULL" against "null" is false.
            return str1.equalsIgnoreCase(str2) && !("null".equalsIgnoreCase(str1) && "null".equalsIgnoreCase(str2));
        }
    }

    public static boolean notInStrs(String str, String... strs) {

        for (String item : strs) {
            // Since sameString never matches an empty str, an empty str is always reported as not
            // in strs.
            if (sameString(str, item)) {
                return false;
            }
        }
        return true;
    }

    public static boolean sameStringNull(String str1, String str2) {

        // Unlike sameString, null and "" count as equal to each other here.
        if (str1 == null && str2 == null) {
            return true;
        } else if (isEmpty(str1) && isEmpty(str2)) {
            return true;
        } else {
            // The null check guards the call; equalsIgnoreCase returns false for a null str2.
            return str1 != null && str1.equalsIgnoreCase(str2) && !("null".equalsIgnoreCase(str1) && "null".equalsIgnoreCase(str2));
        }
    }

    /**
     * 是否有字符串
     *
     */
    public static boolean hasString(String string, String str) {
        if (isNotEmpty(str) && isNotEmpty(string)) {
            // Case-sensitive; false when either string is empty.
            return string.indexOf(str) >= 0;
        } else {
            return false;
        }
    }

    /**
     * 判断字符串是否为空
     *
     * @param string 字符串
     * @return 判断是否为空
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public static boolean isEmptys(String... string) {

        // True only when every item is empty; no arguments gives true.
        for (String item : string) {
            if (!StringHelper.isEmpty(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断字符串是否不为空
     *
     * @param string 字符串
     * @return 判断是否不为空
     */
    public static boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /**
     * 多个字符串是否都不为空
     *
     * @param str 多个字符串
     */
    public static boolean isNotEmptys(String... str) {
        // True only when every item is non-empty; no arguments gives true.
        for (String item : str) {
            if (StringHelper.isEmpty(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取字符串长度
     *
     * @param str 字符串
     * @return 长度
     */
    public static int getStringLength(String str) {
        if (isEmpty(str)) {
            return 0;
        } else {
            return str.length();
        }
    }

    /**
     * 按UTF-8字节长度，用指定字符串把词语补齐到目标长度
     *
     * @param str                 词语
     * @param getStringWithLength 字符长度
     * @param str2                填充用的字符串
     * @return 结果
     */
    public static String fillString2Length(String str, int getStringWithLength, String str2) {
        if (isNotEmpty(str)) {
            try {
                // The bytes per character come from integer division of the UTF-8 length by the
                // char count, so "a中" (4 bytes, 2 chars) gives 2. str2 is appended once for each
                // missing byte, whatever its own length. Example: "中文" with target 4 gives 6
                // bytes, 3 per char and a goal of 12, so str2 is appended 6 times. An odd byte
                // count adds one more append.
                int oldLength = str.getBytes("UTF-8").length;
                int length_one = oldLength / str.length();//每个字符的长度
                int bytesNewLen = getStringWithLength * length_one;//新的长度
                //补齐长度等于新的长度减去原长度
                if (oldLength < bytesNewLen) {
                    StringBuilder stringBuilder = new StringBuilder(str);
                    int fillLength = bytesNewLen - oldLength;
                    for (int i = 0; i < fillLength; i++) {
                        stringBuilder.append(str2);
                    }
                    //原字节数为奇数时多补一位
                    if (NumberHelper.isODDNumber(oldLength)) {
                        stringBuilder.append(str2);
                    }
                    int length1 = stringBuilder.toString().getBytes("UTF-8").length;
                    return stringBuilder.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for empty input, for input already at or above the byte goal, and after an
        // encoding exception.
        return str;
    }

    public static String getArrays(int resId, int index) {
        String[] titles = BaseApplication.getApplication().getResources().getStringArray(resId);

        // Index 0, negative and out-of-range indices all fall back to the first element; an empty
        // array throws ArrayIndexOutOfBoundsException.
        String str = titles[0];
        if (index > 0 && index < titles.length) {
            return titles[index];
        }
        return str;
    }


    public  static  String subLengthStr(String string,int length){
        String title = string;
        // Cuts to length chars and appends "...", so "abcdef" with 3 gives "abc..."; null or short
        // input comes back unchanged.
        if(StringHelper.getStringLength(title)>length){
            title = title.substring(0,length)+"...";
        }
        return title;
    }

}
