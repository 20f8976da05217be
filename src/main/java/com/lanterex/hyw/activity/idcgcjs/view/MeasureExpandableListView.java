/*
 * Swaps the parent's height limit for a very large AT_MOST bound, so the list sizes itself to the
 * summed height of its visible rows instead of scrolling inside a fixed frame.
 */
package com.lanterex.hyw.activity.idcgcjs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that measures itself tall enough for all its visible groups and children, for
 * use inside a ScrollView.
 */
public class MeasureExpandableListView extends ExpandableListView {

    public MeasureExpandableListView(Context context) {
        super(context);
    }

    public MeasureExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeasureExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by two keeps the size within the bits a MeasureSpec leaves beside its
        // mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
