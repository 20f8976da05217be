/*
 * Holds a robot's id and display name with plain getters and setters; neither field is checked or
 * given any default beyond Java's 0 and null.
 */
package com.lanterex.hyw.activity.ywgl.whj.bean;

/**
 * One inspection robot of the device list ("id", "terminalName").
 */
public class RobotBean {
    private int id;
    private String name;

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
}
