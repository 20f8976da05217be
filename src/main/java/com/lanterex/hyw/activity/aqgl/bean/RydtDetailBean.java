/*
 * Immutable holder of one person's name, department and check-in time. The constructor sets them
 * once, and RydtDetailAdapter reads them for its rows.
 */
package com.lanterex.hyw.activity.aqgl.bean;

/**
 * One person present in an area, from the "fholderName", "fholderDpt" and "ftime" fields of an
 * "appInfo" entry.
 */
public class RydtDetailBean {
    private String name;
    private String department;
    private String time;

    public RydtDetailBean(String name, String department, String time) {
        this.name = name;
        this.department = department;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getDepartment() {
        return department;
    }

    public String getTime() {
        return time;
    }
}
