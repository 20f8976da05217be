/*
 * Custom view that draws the items as rows around the selected one and moves the selection with
 * touch. selectedIndex is the one piece of state shared by the setters, drawing and touch
 * handling. During a drag, dragOffset shifts all rows by the finger's movement; whenever it passes
 * a whole row, the selection steps and the offset is reduced by that many rows. On release the
 * remainder is rounded to the nearest row and cleared, so between gestures the selected item is
 * always drawn centred.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanterex.hyw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of text items: the selected item sits in the middle between two lines, with offset
 * neighbouring rows shown above and below it. Dragging scrolls the items, tapping a neighbouring
 * row selects it.
 * Rows are counted from the top of the wheel, the offset rows above the first item included: with
 * offset 1, row 1 is the first item, row 2 the second, and so on.
 */
public class WheelView extends View {
    /**
     * Rows shown on each side of the selected one; the view's measured height follows this value.
     */
    private int offset = 1;
    private List<String> items = new ArrayList<>();
    /** Index into items of the selected item. */
    private int selectedIndex;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one row, 40dp in pixels, which is also the unit of all drag and tap arithmetic.
     */
    private final int rowHeight;
    private final int accentColor;
    /**
     * Where the finger went down, used to tell a drag from a tap.
     */
    private float downY;
    private float lastY;
    /**
     * Vertical shift of all rows in pixels during a drag; 0 outside a gesture.
     */
    private float dragOffset;
    /**
     * Set once the finger has moved more than a quarter row from downY. On release it decides
     * whether to settle the drag or treat the touch as a tap.
     */
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * Number of rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        // Negative values are stored as 0, which shows only the selected row.
        this.offset = Math.max(0, offset);
        requestLayout();
        invalidate();
    }

    public void setItems(List<String> list) {
        // Copied so later changes to the caller's list do not reach the wheel. The selection is
        // then clamped, and becomes 0 for an empty list.
        items = new ArrayList<>(list);
        selectedIndex = Math.max(0, Math.min(selectedIndex, items.size() - 1));
        invalidate();
    }

    /**
     * Selects the item in the given row of the wheel (see the class comment), kept within the
     * items.
     */
    public void setSeletion(int position) {
        selectedIndex = Math.max(0, Math.min(items.size() - 1, position - offset));
        invalidate();
    }

    /**
     * The selected item, or null when there are no items.
     */
    public String getSeletedItem() {
        if (items.isEmpty()) {
            return null;
        }
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Default width is four rows, and default height is 2 * offset + 1 rows plus padding, e.g.
        // three rows with offset 1. resolveSize lets the parent's spec override both.
        int width = resolveSize(rowHeight * 4, widthMeasureSpec);
        int height = resolveSize(rowHeight * (offset * 2 + 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(accentColor);
        paint.setStrokeWidth(2);
        // The two accent lines frame the middle row, inset by a sixth of the width on each side.
        float lineInset = getWidth() / 6f;
        canvas.drawLine(lineInset, centerY - rowHeight / 2f, getWidth() - lineInset, centerY - rowHeight / 2f, paint);
        canvas.drawLine(lineInset, centerY + rowHeight / 2f, getWidth() - lineInset, centerY + rowHeight / 2f, paint);
        // Half the sum of descent and ascent shifts the baseline so the text is centred on the
        // row's middle.
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // One extra row is drawn on each side so rows sliding in during a drag are visible;
        // indexes outside the items are skipped.
        for (int i = -offset - 1; i <= offset + 1; i++) {
            int index = selectedIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // Only the centred item, and only while not being dragged, gets the accent colour.
            paint.setColor(i == 0 && dragOffset == 0 ? accentColor : Color.GRAY);
            canvas.drawText(items.get(index), centerX, centerY + i * rowHeight + dragOffset + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items, touches are left to the default handling.
        if (items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // A scrolling parent must not take the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true for the down event is what makes the view receive the moves that
                // follow.
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > rowHeight / 4f) {
                    dragged = true;
                }
                // Counts whole rows crossed so far, truncated toward zero. For example, with
                // 40-pixel rows a drag of 85 gives 2, which moves the selection two items back and
                // leaves dragOffset at 5.
                int rows = (int) (dragOffset / rowHeight);
                if (rows != 0) {
                    int target = Math.max(0, Math.min(items.size() - 1, selectedIndex - rows));
                    dragOffset -= (selectedIndex - target) * rowHeight;
                    selectedIndex = target;
                    // At the first or last item the offset is held within half a row, so the list
                    // cannot be pulled past its end.
                    if (target == 0 || target == items.size() - 1) {
                        dragOffset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, dragOffset));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A drag settles by rounding the remaining offset; for example, 25 of 40 pixels
                // rounds to one row back. A tap moves by the tapped row's distance from the
                // centre: on a 120-pixel view with 40-pixel rows, a tap at y 100 selects the next
                // item.
                int move = dragged ? -Math.round(dragOffset / rowHeight)
                        : Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                selectedIndex = Math.max(0, Math.min(items.size() - 1, selectedIndex + move));
                dragOffset = 0;
                invalidate();
                return true;
            // A cancelled gesture drops the shift but keeps any steps already taken during the
            // move.
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
