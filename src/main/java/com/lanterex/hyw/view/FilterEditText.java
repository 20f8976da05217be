package com.lanterex.hyw.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lanterex.hyw.utils.Utils;

/**
 * All three constructors install the same filters after super so XML and code creation behave
 * alike.
 */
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
        // setFilters replaces any filters set earlier, including a maxLength from XML attributes.
        setFilters(new InputFilter[]{
                Utils.getEmojiFilter(content),
                Utils.getFirstPuncFilter(content)
        });//设置字符过滤器
    }

}
