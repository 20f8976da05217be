/*
 * Holds one robot alarm as plain fields with getters and setters. The level is an int that is not
 * range-checked here, and createDate stays the text it was given.
 */
package com.lanterex.hyw.activity.ywgl.whj.bean;

/**
 * One inspection-robot alarm ("id", "name", "level" 1..4, "roomMap", "createDate").
 */
public class RobotAlarmBean {
    private int id;
    private String name;
    private int level;
    private String roomMap;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setRoomMap(String roomMap) {
        this.roomMap = roomMap;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
