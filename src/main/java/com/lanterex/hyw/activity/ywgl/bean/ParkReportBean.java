/*
 * Mutable holder for one park daily report. Setters and getters pass values through unchanged, and
 * toString joins all four fields.
 */
package com.lanterex.hyw.activity.ywgl.bean;

/**
 * One park daily report ("id", "parkTitle", "createTime", and in the detail the HTML content).
 * toString lists the fields: the list screen compares it to spot a page already shown.
 */
public class ParkReportBean {
    private String id;
    private String title;
    private String date;
    /**
     * Content is part of toString too, so two reports with the same id, title and date still
     * compare unequal once one of them has content set.
     */
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ParkReportBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
