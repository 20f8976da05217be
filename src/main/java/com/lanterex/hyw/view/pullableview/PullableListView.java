/*
 * Lets a pull-to-refresh container ask this list whether a pull may start. A pull down is allowed
 * only when the first row is fully shown at the top, and a pull up only when the last row is fully
 * shown at the bottom.
 */
package com.lanterex.hyw.view.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView inside a PullToRefreshLayout: it may be pulled down when scrolled to its top and pulled
 * up when scrolled to its bottom (an empty list allows both).
 */
public class PullableListView extends ListView implements Pullable {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        // The first child is the first visible row. Its top at or below the top padding means
        // nothing is scrolled away above it.
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getPaddingTop();
    }

    @Override
    public boolean canPullUp() {
        if (getCount() == 0) {
            return true;
        }
        if (getLastVisiblePosition() != getCount() - 1) {
            return false;
        }
        // Child indexes count from the first visible row, so the last row's child index is
        // lastVisible minus firstVisible. For example, rows 5 to 12 on screen put row 12 at child
        // 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return last != null && last.getBottom() <= getHeight() - getPaddingBottom();
    }
}
