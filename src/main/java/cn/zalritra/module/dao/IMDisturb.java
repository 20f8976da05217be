/*
 * Realm-persisted pair linking an IM user id string to a numeric user id; the class holds no other
 * data or logic.
 */
package cn.zalritra.module.dao;

import io.realm.RealmObject;

public class IMDisturb extends RealmObject{

    String imUserId;

    long userId;

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
