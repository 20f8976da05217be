/*
 * A read-only id and title from Gson, with no setters; missing values read as 0 and null.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 园区首页通知（显示第一条）
 */
public class NoticeBean {
    @Expose
    long id;
    @Expose
    String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
