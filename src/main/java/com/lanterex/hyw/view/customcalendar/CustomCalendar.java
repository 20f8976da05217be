/*
 * Draws a month grid itself and turns taps into listener calls. The month field is kept at
 * midnight on the first day. firstColumn, dayCount and rowCount derive the layout from it, and
 * onMeasure, onDraw and onTap all use that layout, so drawing and hit-testing agree. Day counts
 * arrive as a DayFinish list and are looked up by day number as each cell is drawn. Changing the
 * month re-measures, since the number of rows can change.
 */
package com.lanterex.hyw.view.customcalendar;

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
import com.lanterex.hyw.activity.aqgl.FktjActivity.DayFinish;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Month calendar: a title row ("<", "yyyy年MM月", ">"), the week days from Sunday, and one cell per
 * day showing the day number and, under it, the count given for that day by setRenwu. Today is
 * ringed. Taps on the arrows, the title, a week day or a day of the month go to onClickListener;
 * the arrows only report the tap, the caller pages with monthChange.
 */
public class CustomCalendar extends View {
    private static final String MONTH_FORMAT = "yyyy年MM月";
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Kept on day 1 so that DAY_OF_WEEK gives the first column; month.add in monthChange leaves
     * day 1 in place.
     */
    private final Calendar month = Calendar.getInstance();
    /**
     * Null means no counts are drawn.
     */
    private List<DayFinish> renwu;
    private onClickListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int weekHeight;
    private final int accentColor;
    private float downX;
    private float downY;

    public CustomCalendar(Context context) {
        this(context, null);
    }

    public CustomCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleHeight = dp(48);
        weekHeight = dp(32);
        accentColor = ContextCompat.getColor(context, R.color.colorAccent);
        toFirstDay(month);
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the month given as "yyyy年MM月" with these day counts.
     */
    public void setRenwu(String monthStr, List<DayFinish> list) {
        try {
            Date date = new SimpleDateFormat(MONTH_FORMAT, Locale.CHINA).parse(monthStr);
            month.setTime(date);
            toFirstDay(month);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        renwu = list;
        requestLayout();
        invalidate();
    }

    /**
     * Shows these day counts for the month on display.
     */
    public void setRenwu(List<DayFinish> list) {
        // Only a redraw is needed, because the month, and so the row count, stays the same.
        renwu = list;
        invalidate();
    }

    /**
     * Moves the display by change months (-1 back, 1 forward). The counts of the old month are
     * dropped until setRenwu gives the new ones.
     */
    public void monthChange(int change) {
        month.add(Calendar.MONTH, change);
        renwu = null;
        requestLayout();
        invalidate();
    }

    /**
     * The month on display, as "yyyy年MM月".
     */
    public String getCurrentMonth() {
        return new SimpleDateFormat(MONTH_FORMAT, Locale.CHINA).format(month.getTime());
    }

    private static void toFirstDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Column (0 = Sunday) of the month's first day. */
    private int firstColumn() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A month starting on a Wednesday
        // (4) therefore gets column 3.
        return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private int dayCount() {
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int rowCount() {
        // This is the ceiling of leading blanks plus days, divided by 7. Example: 31 days starting
        // on Saturday give (6 + 31 + 6) / 7 = 6 rows; 28 days starting on Sunday give 34 / 7 = 4.
        return (firstColumn() + dayCount() + 6) / 7;
    }

    private int cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
    }

    /**
     * The day rows share the height left under the title and week rows.
     */
    private int cellHeight() {
        int available = getHeight() - getPaddingTop() - getPaddingBottom() - titleHeight - weekHeight;
        // Never below 1, so the division in onTap stays valid even in a tiny view.
        return Math.max(1, available / rowCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted: square day cells, at least 44dp high.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example at density 1: 360px wide with no padding gives 51px columns, raised to 44 when
        // 44dp is larger. The wanted height is padding, title and week rows plus rowCount rows of
        // that size. resolveSize then fits it to the parent's spec.
        int cell = Math.max((width - getPaddingLeft() - getPaddingRight()) / 7, dp(44));
        int height = getPaddingTop() + titleHeight + weekHeight + rowCount() * cell + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = getWidth() - left - getPaddingRight();
        paint.setTextAlign(Paint.Align.CENTER);

        // Title row
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(sp(17));
        // Centres the text vertically in the row. ascent is negative, so subtracting half of
        // descent plus ascent moves the baseline down by about half the glyph height.
        float titleBase = top + titleHeight / 2f - (paint.descent() + paint.ascent()) / 2;
        canvas.drawText(getCurrentMonth(), left + width / 2f, titleBase, paint);
        paint.setColor(accentColor);
        // The arrows sit at 1/12 and 11/12 of the width, inside the quarter-width tap zones that
        // onTap uses.
        canvas.drawText("<", left + width / 12f, titleBase, paint);
        canvas.drawText(">", left + width * 11 / 12f, titleBase, paint);

        // Week row
        int cellW = cellWidth();
        paint.setTextSize(sp(13));
        paint.setColor(Color.GRAY);
        float weekBase = top + titleHeight + weekHeight / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], left + cellW * i + cellW / 2f, weekBase, paint);
        }

        // Days
        Calendar today = Calendar.getInstance();
        // Compares year and month, so the ring appears only while today's month is displayed.
        boolean thisMonth = today.get(Calendar.YEAR) == month.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == month.get(Calendar.MONTH);
        int cellH = cellHeight();
        int daysTop = top + titleHeight + weekHeight;
        for (int day = 1; day <= dayCount(); day++) {
            // index counts cells row by row from the top left. In a month starting on Wednesday,
            // day 1 is index 3 (row 0, column 3) and day 5 is index 7 (row 1, column 0).
            int index = firstColumn() + day - 1;
            float cx = left + cellW * (index % 7) + cellW / 2f;
            float cellTop = daysTop + cellH * (index / 7);
            if (thisMonth && today.get(Calendar.DAY_OF_MONTH) == day) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(dp(1));
                paint.setColor(accentColor);
                // The radius is half the smaller cell side less 3dp, which keeps the ring inside
                // the cell.
                canvas.drawCircle(cx, cellTop + cellH / 2f, Math.min(cellW, cellH) / 2f - dp(3), paint);
                paint.setStyle(Paint.Style.FILL);
            }
            paint.setTextSize(sp(15));
            paint.setColor(Color.DKGRAY);
            // The day number's baseline sits at 45% of the cell height and the count's at 78%.
            canvas.drawText(String.valueOf(day), cx, cellTop + cellH * 0.45f, paint);
            DayFinish finish = findDay(day);
            if (finish != null && finish.peopleCount != null) {
                paint.setTextSize(sp(11));
                paint.setColor(accentColor);
                canvas.drawText(finish.peopleCount, cx, cellTop + cellH * 0.78f, paint);
            }
        }
    }

    /**
     * Linear scan; if the list holds duplicates, the first entry for the day wins.
     */
    private DayFinish findDay(int day) {
        if (renwu == null) {
            return null;
        }
        for (DayFinish finish : renwu) {
            if (finish.day == day) {
                return finish;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Returning true on the down event claims the gesture, so this view also receives the
            // matching up event.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap: finger lifted close to where it went down.
                if (Math.abs(event.getX() - downX) < dp(10) && Math.abs(event.getY() - downY) < dp(10)) {
                    // Coordinates are shifted into the content area, the same frame onTap measures
                    // against.
                    onTap(event.getX() - getPaddingLeft(), event.getY() - getPaddingTop());
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(float x, float y) {
        if (listener == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (y < titleHeight) {
            // The outer quarters of the title row are the arrow zones and the middle half is the
            // title.
            if (x < width / 4f) {
                listener.onLeftRowClick();
            } else if (x > width * 3 / 4f) {
                listener.onRightRowClick();
            } else {
                listener.onTitleClick(getCurrentMonth(), month.getTime());
            }
            return;
        }
        // width / 7 truncates, leaving up to 6 spare pixels on the right. The clamp maps taps
        // there to column 6 rather than past WEEK_NAMES.
        int column = Math.min(6, (int) (x / Math.max(1, cellWidth())));
        if (y < titleHeight + weekHeight) {
            listener.onWeekClick(column, WEEK_NAMES[column]);
            return;
        }
        int row = (int) ((y - titleHeight - weekHeight) / cellHeight());
        // Reverses the index used in onDraw. Example: with day 1 in column 3, a tap at row 1,
        // column 0 gives 7 + 0 - 3 + 1 = 5.
        int day = row * 7 + column - firstColumn() + 1;
        // Blank cells before day 1, cells after the last day, and taps below the last row all fall
        // outside and are dropped.
        if (day < 1 || day > dayCount()) {
            return;
        }
        // Cloned so the displayed month keeps day 1.
        Calendar date = (Calendar) month.clone();
        date.set(Calendar.DAY_OF_MONTH, day);
        String dayName = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date.getTime());
        listener.onDayClick(day - 1, dayName, findDay(day));
    }

    private int dp(float value) {
        // Truncated to whole pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Taps on the calendar. position in onWeekClick is the column (0 = Sunday); in onDayClick it is
     * the day of the month minus one, dayName the date as "yyyy-MM-dd" and dayFinish the count
     * given for that day (null when none).
     */
    public interface onClickListener {
        void onTitleClick(String monthStr, Date date);

        void onWeekClick(int position, String weekName);

        void onDayClick(int position, String dayName, DayFinish dayFinish);

        void onLeftRowClick();

        void onRightRowClick();
    }
}
