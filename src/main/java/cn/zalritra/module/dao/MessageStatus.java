/*
 * Realm-persisted read flag for a message or order, stored with its serial number, a type code and
 * the owning user id.
 */
package cn.zalritra.module.dao;

import io.realm.RealmObject;

public class MessageStatus extends RealmObject{
    long id; //消息或者订单的流水号
    boolean isRead;
    int type;//消息类型
    long userId;

    /**
     * Public no-argument constructor required by Realm; every field starts at 0 or false, so a new
     * record reads as unread.
     */
    public MessageStatus(){}

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
