/*
 * A read-only notice from Gson. read is a primitive boolean, so a notice whose JSON omits it
 * counts as unread. There is no setter, so this bean cannot record that a notice was opened.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 系统消息：url 为点击后打开的页面（zalritra://...），read 为是否已读
 */
public class SystemNoticeBean {
    @Expose
    long id;
    @Expose
    String title;
    @Expose
    String content;
    @Expose
    String createTime;
    @Expose
    String url;
    @Expose
    boolean read;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRead() {
        return read;
    }
}
