/*
 * Text view for a pull container's empty state that answers yes to both pull checks, so a pull can
 * start from it in either direction whatever its text.
 */
package com.lanterex.hyw.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView inside a PullToRefreshLayout (the "no data" text shown in place of an empty list): it
 * can always be pulled, so the user can refresh or load again from it.
 */
public class PullableTextView extends TextView implements Pullable {

    public PullableTextView(Context context) {
        super(context);
    }

    public PullableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        // Nothing scrolls here, so the whole view counts as being at both its top and its bottom.
        return true;
    }

    @Override
    public boolean canPullUp() {
        return true;
    }
}
