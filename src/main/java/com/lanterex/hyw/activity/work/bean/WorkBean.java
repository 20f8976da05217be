/*
 * Mutable holder for one work item, filled through setters and read through getters with no checks
 * or conversion.
 */
package com.lanterex.hyw.activity.work.bean;

/**
 * One work item (application, to-do, done or read): "id", module code "type", "createuser",
 * "time", "state", and the optional "customerId" and "ignoreState" (1 = ignored).
 */
public class WorkBean {
    private String id;
    private String type;
    private String username;
    private String time;
    /**
     * state is kept as free text, and no values are checked here.
     */
    private String state;
    /**
     * Stays null when the item carries no customer id.
     */
    private String customerId;
    /**
     * An int that defaults to 0, so an item whose ignore value was never set reads as not ignored.
     */
    private int ignore;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getIgnore() {
        return ignore;
    }

    public void setIgnore(int ignore) {
        this.ignore = ignore;
    }
}
