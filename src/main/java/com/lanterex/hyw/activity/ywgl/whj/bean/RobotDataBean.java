/*
 * Holds a data record's int id, which the history list passes to the detail screen, and its
 * creation time as unparsed text.
 */
package com.lanterex.hyw.activity.ywgl.whj.bean;

/**
 * One stored data record of a robot ("id", "createDate").
 */
public class RobotDataBean {
    private int id;
    private String create_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
