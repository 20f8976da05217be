/*
 * Realm-persisted record pairing an IM user id with a numeric user id and the Date the record was
 * created.
 */
package cn.zalritra.module.dao;

import io.realm.RealmObject;

import java.util.Date;

public class IMTop extends RealmObject{
    String imUserId;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    long userId;


    Date createTime;

    public IMTop(){};
    /**
     * Sets createTime to the moment of construction; the empty constructor leaves it null until
     * setCreateTime is called.
     */
    public IMTop(String topInnserId, long topUserId){
        this.imUserId = topInnserId;
        this.userId = topUserId;
        this.createTime = new Date();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }


    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
