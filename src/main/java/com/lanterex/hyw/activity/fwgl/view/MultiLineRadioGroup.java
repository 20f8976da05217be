/*
 * Extends FlowRadioGroup with two additions: buttons generated from a string array in the layout,
 * and a way to read the checked button as an index.
 */
package com.lanterex.hyw.activity.fwgl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.lanterex.hyw.view.FlowRadioGroup;

/**
 * Single-choice options that wrap over as many rows as they need. The options are the
 * android:entries string array given in the layout (for example @array/bsbx_gzdd), one RadioButton
 * each, and/or RadioButtons written as children in the layout. getCheckedIndex tells which option
 * is checked, counted in that order.
 */
public class MultiLineRadioGroup extends FlowRadioGroup {

    /**
     * Built from code this way, no entries are read, so the group holds only the buttons added
     * later.
     */
    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array has one entry, so index 0 of the TypedArray is android:entries. With
        // no entries given, getTextArray returns null and no buttons are made.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = ta.getTextArray(0);
        ta.recycle();
        if (entries != null) {
            for (CharSequence entry : entries) {
                RadioButton button = new RadioButton(context);
                button.setText(entry);
                // These buttons are added in the constructor, before the layout inflates any
                // children written inside the group, so they come first in the count.
                addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Index of the checked option among the group's RadioButtons, or -1 when none is checked.
     */
    public int getCheckedIndex() {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children that are not RadioButtons are skipped and not counted. With children
            // [RadioButton, TextView, checked RadioButton], the result is 1.
            if (child instanceof RadioButton) {
                if (((RadioButton) child).isChecked()) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }
}
