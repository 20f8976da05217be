/*
 * Two null-tolerant setters for TextView text, which differ only in how a missing value is
 * handled.
 */
package cn.zalritra.core.viewutil;

import android.widget.TextView;

import cn.zalritra.core.util.StringHelper;

/**
 * TextView 相关辅助类
 */
public class TextViewHelper {

    /**
     * 设置文字；value 为空时不改动（保留布局中的文字）
     */
    public static void setValue(TextView textView, String value) {
        // Both a null view and a value StringHelper calls empty are ignored.
        if (textView != null && StringHelper.isNotEmpty(value)) {
            textView.setText(value);
        }
    }

    /**
     * 设置文字；value 为 null 时清空
     */
    public static void setStringValue(TextView textView, String value) {
        if (textView != null) {
            textView.setText(value == null ? "" : value);
        }
    }
}
