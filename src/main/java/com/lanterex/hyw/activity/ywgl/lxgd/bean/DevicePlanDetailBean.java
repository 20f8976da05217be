/*
 * Plain text holder for one patrol record; DevicePlanListDetailAdapter reads its fields one by one
 * into the four texts of a row.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

/**
 * One patrol record of a device ("statisticsLine" entry: "id" number, "maintainUser" person,
 * "createTime" time, "remarks" describe).
 */
public class DevicePlanDetailBean {
    /**
     * Unset fields read back as null, and the adapter passes them straight to setText.
     */
    private String number;
    private String person;
    private String time;
    private String describe;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }
}
