/**
 * Stand-in for othershe CalendarView (com.othershe.calendarview, not served): told when the user
 * taps a day, with the day's cell and date.
 */
package com.othershe.calendarview.listener;

import android.view.View;

import com.othershe.calendarview.bean.DateBean;

public interface OnSingleChooseListener {

    void onSingleChoose(View view, DateBean date);
}
