/*
 * Mutable pair of a user's id and display name. The no-arg constructor leaves both null, and the
 * setters fill them in.
 */
package com.lanterex.hyw.activity.aqgl.bean;

/**
 * One member of a department or team, read from the "userId" and "name" fields of a
 * "deparmentUsers" entry; pickers show the name and send the id.
 */
public class TeamUserBean {
    private String userId;
    private String userName;

    public TeamUserBean() {
    }

    /**
     * Takes the id first, then the name. Both are Strings, so a swapped call still compiles.
     */
    public TeamUserBean(String userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
