/*
 * Builds SpannableStrings that colour parts of a text with ForegroundColorSpan, either every
 * occurrence of a keyword or one index range clamped to the text; null text becomes an empty
 * string.
 */
package cn.zalritra.core.android;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字着色辅助类
 */
public class SpannableHelper {

    /**
     * 把 text 中所有出现的 key 标成 color 色（如搜索结果高亮关键字）
     *
     * @param color 颜色值
     * @param text  文字，null 当作 ""
     * @param key   关键字，为空时不着色
     */
    public static SpannableString getColorText(int color, String text, String key) {
        String value = text == null ? "" : text;
        SpannableString spannableString = new SpannableString(value);
        if (TextUtils.isEmpty(key)) {
            return spannableString;
        }
        int index = value.indexOf(key);
        while (index >= 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching resumes after the end of each match, so matches never overlap: key "aa" in
            // "aaaa" colours 0-2 and 2-4, not 1-3.
            index = value.indexOf(key, index + key.length());
        }
        return spannableString;
    }

    /**
     * 把 text 中 [start, end) 位置的文字标成 color 色；范围超出文字长度时截到末尾
     */
    public static SpannableString setPositionText(String text, int start, int end, int color) {
        String value = text == null ? "" : text;
        SpannableString spannableString = new SpannableString(value);
        // With text "abcde", start 2 and end 10, to becomes 5 and 2..5 is coloured; a negative
        // start or a start not below to sets no span, so setSpan never gets an out-of-range pair.
        int to = Math.min(end, value.length());
        if (start >= 0 && start < to) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
