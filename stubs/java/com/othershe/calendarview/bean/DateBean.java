/**
 * Stand-in for othershe CalendarView (com.othershe.calendarview, not served): one calendar day;
 * getSolar() gives {year, month (1-12), day}.
 */
package com.othershe.calendarview.bean;

public class DateBean {

    private int[] solar = new int[3];

    public int[] getSolar() {
        return solar;
    }

    public void setSolar(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }
}
