/*
 * onMeasure and onLayout apply the same wrap rule to the visible children: margin-inclusive widths
 * are summed until the next child would pass the inner width. Measuring turns the rows into the
 * group's size. Layout hands each finished row to layoutRow, which places it using the gravity
 * recorded by setGravity.
 */
package com.lanterex.hyw.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;

/**
 * RadioGroup that lays its buttons out left to right and wraps to a new row when a button does not
 * fit the width. As all buttons stay direct children, RadioGroup keeps them mutually exclusive.
 * Gravity.CENTER_VERTICAL centres each row's buttons on the row height.
 */
public class FlowRadioGroup extends RadioGroup {
    /**
     * Has no initializer, so a gravity set from XML while the superclass constructor runs is not
     * reset afterwards.
     */
    private int gravity;

    public FlowRadioGroup(Context context) {
        super(context);
    }

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setGravity(int gravity) {
        super.setGravity(gravity);
        // The superclass still receives the value; this copy is what layoutRow reads.
        this.gravity = gravity;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Rows wrap against the spec width minus horizontal padding.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Without a width limit everything goes on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and neither start nor end a row.
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the whole group spec with nothing marked as used, so
            // it is never shrunk to fit the rest of its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // rowWidth > 0 keeps a child wider than maxWidth on its own row instead of leaving an
            // empty one. Example: with maxWidth 300 and three children 120 wide, the third would
            // reach 360, so it opens a second row; usedWidth becomes 240 and the height is the sum
            // of both row heights.
            if (rowWidth > 0 && rowWidth + childWidth > maxWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                usedHeight += rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Closes the last row, which the loop never flushes.
        usedWidth = Math.max(usedWidth, rowWidth);
        usedHeight += rowHeight;

        // resolveSize applies the parent's limits: EXACTLY returns the given size, AT_MOST caps
        // the content size, and UNSPECIFIED keeps it as is.
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the content area in the group's own coordinates, taken from the actual
        // width instead of the measure spec.
        int maxRight = r - l - getPaddingRight();
        int count = getChildCount();
        // A row is placed only once its end is known, so its first index is kept until the wrap or
        // the loop's end.
        int rowStart = 0;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure, with x > getPaddingLeft() standing in for rowWidth > 0.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                layoutRow(rowStart, i, y, rowHeight);
                rowStart = i;
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            x += childWidth;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Places the last row, whatever its length; with no children it places nothing.
        layoutRow(rowStart, count, y, rowHeight);
    }

    /**
     * Places children [from, to) on one row starting at top, each centred vertically in the row
     * when the group's gravity asks for it.
     */
    private void layoutRow(int from, int to, int top, int rowHeight) {
        // A single row in a taller group is centred in the whole group height.
        if (from == 0 && to == getChildCount()) {
            // Uses the actual laid-out height, which can exceed the measured content when the
            // parent sets an exact size.
            int inner = getHeight() - getPaddingTop() - getPaddingBottom();
            // Example: an inner height of 200 and a row 60 high move the row down by 70 when
            // CENTER_VERTICAL is set.
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL && inner > rowHeight) {
                top += (inner - rowHeight) / 2;
            }
        }
        // Every row starts at the left padding; horizontal gravity is not applied.
        int x = getPaddingLeft();
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            // Skipped GONE children do not advance x, which matches how onLayout counted the
            // widths.
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Without vertical centring, each child sits at the row top offset by its top margin.
            int childTop = top + lp.topMargin;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                // Centring uses the measured height alone and ignores the top margin: a child 40
                // high in a row 60 high starts 10 below the row top.
                childTop = top + (rowHeight - child.getMeasuredHeight()) / 2;
            }
            int left = x + lp.leftMargin;
            child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            // x advances by the same margin-inclusive width onLayout counted, so each row ends
            // where the wrap check expected.
            x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }
}
