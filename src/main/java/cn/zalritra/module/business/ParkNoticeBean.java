/*
 * Stores a notice as a Realm object so it can be persisted. id, creater, title, content and
 * createTime are Gson-mapped through @Expose. msgId, userId, isRead and scheme have no @Expose, so
 * they are filled locally rather than from JSON when Gson requires the annotation. Once an
 * instance is managed by Realm, its setters must run inside a write transaction.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class ParkNoticeBean extends RealmObject {
    String msgId;
    @Expose
    long id;
    @Expose
    String creater;
    /**
     * Not in the JSON; it must be set locally, and stays 0 if it is not.
     */
    long userId;
    @Expose
    String title;
    @Expose
    String content;
    @Expose
    String createTime;
    /**
     * New notices start unread; only setRead changes this, since JSON does not carry it.
     */
    boolean isRead = false;
    String scheme;

    public String getScheme() {
        return scheme;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public long getUserId() {
        return userId;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public boolean isRead() {
        return isRead;
    }

    /**
     * On a managed object this change persists only when made inside a Realm write transaction.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
