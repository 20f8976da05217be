/**
 * Stand-in for othershe CalendarView (com.othershe.calendarview, not served): a month calendar
 * (a week-day header, then six weeks starting on Sunday) with one chosen day. Dates are written
 * "yyyy.M" for months and "yyyy.M.d" for days. lastMonth/nextMonth move within the start/end
 * months and report the new month; tapping a day chooses it and reports it; today() shows the
 * current month and chooses today.
 */
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;

import java.util.Calendar;

public class CalendarView extends LinearLayout {

    private static final String WEEK_DAYS = "日一二三四五六";
    private static final int CHOSEN_COLOR = 0xFF1EA6F3;

    private int[] mStartMonth = {1900, 1};
    private int[] mEndMonth = {2100, 12};
    private int[] mShownMonth;
    private int[] mChosenDay;
    private final TextView[] mCells = new TextView[42];
    private OnPagerChangeListener mOnPagerChangeListener;
    private OnSingleChooseListener mOnSingleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public CalendarView setStartEndDate(String startDate, String endDate) {
        mStartMonth = parse(startDate);
        mEndMonth = parse(endDate);
        return this;
    }

    public CalendarView setInitDate(String initDate) {
        mShownMonth = parse(initDate);
        return this;
    }

    public CalendarView setSingleDate(String singleDate) {
        mChosenDay = parse(singleDate);
        return this;
    }

    /**
     * Builds the grid and shows the initial month (or the chosen day's month, or the current one).
     */
    public void init() {
        removeAllViews();
        LinearLayout header = newRow();
        for (int i = 0; i < WEEK_DAYS.length(); i++) {
            header.addView(newCell(String.valueOf(WEEK_DAYS.charAt(i))), cellParams());
        }
        for (int week = 0; week < 6; week++) {
            LinearLayout row = newRow();
            for (int day = 0; day < 7; day++) {
                final TextView cell = newCell("");
                cell.setOnClickListener(v -> choose(v, (int[]) v.getTag()));
                mCells[week * 7 + day] = cell;
                row.addView(cell, cellParams());
            }
        }
        if (mShownMonth == null) {
            Calendar now = Calendar.getInstance();
            mShownMonth = mChosenDay != null ? new int[]{mChosenDay[0], mChosenDay[1]}
                    : new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1};
        }
        showMonth();
    }

    public DateBean getSingleDate() {
        if (mChosenDay == null) {
            return null;
        }
        DateBean bean = new DateBean();
        bean.setSolar(mChosenDay[0], mChosenDay[1], mChosenDay[2]);
        return bean;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        mOnPagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        mOnSingleChooseListener = listener;
    }

    public void lastMonth() {
        int[] month = addMonths(mShownMonth, -1);
        if (monthIndex(month) >= monthIndex(mStartMonth)) {
            changeMonth(month);
        }
    }

    public void nextMonth() {
        int[] month = addMonths(mShownMonth, 1);
        if (monthIndex(month) <= monthIndex(mEndMonth)) {
            changeMonth(month);
        }
    }

    public void today() {
        Calendar now = Calendar.getInstance();
        mChosenDay = new int[]{now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        int[] month = {mChosenDay[0], mChosenDay[1]};
        if (monthIndex(month) != monthIndex(mShownMonth)) {
            changeMonth(month);
        } else {
            showMonth();
        }
    }

    private void changeMonth(int[] month) {
        mShownMonth = month;
        showMonth();
        if (mOnPagerChangeListener != null) {
            mOnPagerChangeListener.onPagerChanged(new int[]{month[0], month[1], 1});
        }
    }

    private void choose(View cell, int[] day) {
        if (day == null) {
            return;
        }
        mChosenDay = day;
        showMonth();
        if (mOnSingleChooseListener != null) {
            mOnSingleChooseListener.onSingleChoose(cell, getSingleDate());
        }
    }

    private void showMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mShownMonth[0], mShownMonth[1] - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int day = i - offset + 1;
            boolean inMonth = day >= 1 && day <= days;
            int[] date = inMonth ? new int[]{mShownMonth[0], mShownMonth[1], day} : null;
            boolean chosen = inMonth && mChosenDay != null && mChosenDay[0] == date[0]
                    && mChosenDay[1] == date[1] && mChosenDay[2] == day;
            cell.setText(inMonth ? String.valueOf(day) : "");
            cell.setTag(date);
            cell.setEnabled(inMonth);
            cell.setSelected(chosen);
            cell.setBackgroundColor(chosen ? CHOSEN_COLOR : Color.TRANSPARENT);
            cell.setTextColor(chosen ? Color.WHITE : Color.DKGRAY);
        }
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        cell.setPadding(0, padding, 0, padding);
        return cell;
    }

    private static LayoutParams cellParams() {
        return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
    }

    /**
     * "2024.3" gives {2024, 3}; "2024.3.7" gives {2024, 3, 7}.
     */
    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    private static int monthIndex(int[] month) {
        return month[0] * 12 + month[1] - 1;
    }

    private static int[] addMonths(int[] month, int count) {
        int index = monthIndex(month) + count;
        return new int[]{index / 12, index % 12 + 1};
    }
}
