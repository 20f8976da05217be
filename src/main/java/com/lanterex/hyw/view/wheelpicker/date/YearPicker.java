/*
 * Custom-drawn year wheel that keeps a clamped selectedYear and a pixel dragOffset. onDraw paints
 * the rows around the selection, shifted by the offset. While a finger drags, onTouchEvent moves
 * whole rows out of the offset into the selection; on release it settles on the nearest row or on
 * the tapped row. The setters clamp and redraw but never notify; only a finished touch reports to
 * the listener. endYear is the current year, read once when the view is built.
 */
package com.lanterex.hyw.view.wheelpicker.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

/**
 * Wheel of years from a start year (DEFAULT_START unless set) to the current year. The selected
 * year sits in the middle row on the curtain, with two years shown above and below; dragging
 * scrolls the years, tapping another row selects it. A selection made by the user is reported to
 * OnYearSelectedListener.
 */
public class YearPicker extends View {
    public static final int DEFAULT_START = 2000;
    private static final int HALF_ROWS = 2;

    private int startYear = DEFAULT_START;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR);
    private int selectedYear = endYear;
    private int curtainColor = 0x1F000000;
    private int selectedItemTextColor = Color.BLACK;
    private OnYearSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight;
    private float downY;
    private float lastY;
    private float dragOffset;
    /**
     * Becomes true once the finger has moved more than a quarter row from where it went down. On
     * release it decides between drag and tap.
     */
    private boolean dragged;

    public YearPicker(Context context) {
        this(context, null);
    }

    public YearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    public void setSelectedYear(int year) {
        // A year below startYear selects startYear and one above endYear selects endYear. No
        // listener is called from here.
        selectedYear = Math.max(startYear, Math.min(endYear, year));
        invalidate();
    }

    /**
     * Makes year the first one of the wheel; a selection before it moves up to it.
     */
    public void setStartYear(int year) {
        startYear = year;
        // An end year before the new start is raised to it, giving a one-year range, so the clamp
        // in setSelectedYear always has start at or below end.
        if (endYear < startYear) {
            endYear = startYear;
        }
        setSelectedYear(selectedYear);
    }

    public void setCurtainColor(int color) {
        curtainColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public void setOnYearSelectedListener(OnYearSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) paint.measureText("0000") * 3, widthMeasureSpec);
        int height = resolveSize(rowHeight * (HALF_ROWS * 2 + 1) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        paint.setColor(curtainColor);
        canvas.drawRect(0, centerY - rowHeight / 2f, getWidth(), centerY + rowHeight / 2f, paint);
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        // Runs one row past each side of the five visible rows, so a row sliding in during a drag
        // is drawn. Years outside the range are skipped, which leaves blank rows at the ends.
        for (int i = -HALF_ROWS - 1; i <= HALF_ROWS + 1; i++) {
            int year = selectedYear + i;
            if (year < startYear || year > endYear) {
                continue;
            }
            float y = centerY + i * rowHeight + dragOffset;
            // The selected colour is used only at rest, so every year is grey while a drag is in
            // progress.
            if (i == 0 && dragOffset == 0) {
                paint.setColor(selectedItemTextColor);
            } else {
                paint.setColor(Color.GRAY);
            }
            canvas.drawText(String.valueOf(year), centerX, y + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // A scrolling parent must not take the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                if (Math.abs(event.getY() - downY) > rowHeight / 4f) {
                    dragged = true;
                }
                // Whole rows dragged past the middle change the selection, within the range.
                int rows = (int) (dragOffset / rowHeight);
                // Truncation means the year changes only once a full row is crossed. For example,
                // with 100 px rows, a 250 px drag down gives rows 2, selects two years earlier and
                // leaves a 50 px offset. At a range end the year stops and the offset is held
                // within half a row.
                if (rows != 0) {
                    int target = Math.max(startYear, Math.min(endYear, selectedYear - rows));
                    dragOffset -= (selectedYear - target) * rowHeight;
                    selectedYear = target;
                    if (target == startYear || target == endYear) {
                        dragOffset = Math.max(-rowHeight / 2f, Math.min(rowHeight / 2f, dragOffset));
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                int before = selectedYear;
                if (dragged) {
                    // After a drag the offset is under one row, so rounding moves at most one more
                    // year. For example, 60 px of a 100 px row downwards selects the previous
                    // year.
                    setSelectedYear(selectedYear - Math.round(dragOffset / rowHeight));
                } else {
                    // A tap on a row above or below the middle selects that row's year.
                    int rowsFromCenter = Math.round((event.getY() - getHeight() / 2f) / rowHeight);
                    setSelectedYear(selectedYear + rowsFromCenter);
                }
                dragOffset = 0;
                invalidate();
                // A drag reports even if it ends on the year it started from; a tap reports only
                // when the year changed.
                if (listener != null && (dragged || selectedYear != before)) {
                    listener.onYearSelected(selectedYear);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture drops the partial offset but keeps any years already moved
                // during the drag, and tells no listener.
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    public interface OnYearSelectedListener {
        void onYearSelected(int year);
    }
}
