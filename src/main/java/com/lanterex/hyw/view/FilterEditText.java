/*
 * An EditText that installs two input filters from Utils ahead of any filters already set,
 * including those set from layout attributes, on every constructor path.
 */
package com.lanterex.hyw.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanterex.hyw.utils.Utils;

public class FilterEditText extends AppCompatEditText {

    public FilterEditText(Context context) {
        super(context);
        initEditText(context);
    }

    public FilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEditText(context);
    }

    public FilterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEditText(context);
    }

    /**
     * 初始化EditText
     */
    private void initEditText(Context content) {
        // setFilters replaces any filters set earlier, so those (such as a maxLength from XML attributes) are carried over.
        InputFilter[] existing = getFilters();
        // Two extra slots are added for the new filters. With one existing filter, for example a
        // maxLength, the array holds three.
        InputFilter[] filters = new InputFilter[existing.length + 2];
        // Filters run in array order, each one receiving the previous filter's output. Typed text
        // therefore passes through these two before any existing filter such as a length limit.
        filters[0] = Utils.getEmojiFilter(content);
        filters[1] = Utils.getFirstPuncFilter(content);
        System.arraycopy(existing, 0, filters, 2, existing.length);
        setFilters(filters);//设置字符过滤器
    }

}
