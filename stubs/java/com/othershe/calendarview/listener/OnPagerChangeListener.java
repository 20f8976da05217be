/**
 * Stand-in for othershe CalendarView (com.othershe.calendarview, not served): told when the shown
 * month changes, with {year, month (1-12), 1}.
 */
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
