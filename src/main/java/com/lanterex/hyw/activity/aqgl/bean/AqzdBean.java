/*
 * Plain getter-and-setter holder for one safety-rule document. Nothing here checks the fields: the
 * int id is 0 and the strings are null until set.
 */
package com.lanterex.hyw.activity.aqgl.bean;

/**
 * One safety-rule document of a menu ("id", "title", "createuser", "time").
 */
public class AqzdBean {
    private int id;
    private String title;
    private String createuser;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
