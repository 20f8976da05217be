/*
 * Realm-persisted record of an incoming friend request: the sender's ids, name, image, company,
 * position and gender, plus its message, a status, the owning userId and a creation time in epoch
 * milliseconds. Most string setters pass their input through StringHelper.formatString before
 * storing it, and the company and position getters also apply it on read. The constructor fills
 * every string with empty text, so a fresh object starts with no null strings.
 */
package cn.zalritra.module.dao;

import cn.zalritra.core.util.StringHelper;

import io.realm.RealmObject;

import java.util.Date;

public class IMAddFriend extends RealmObject{
    private String fromImUserId;//好友账号
    private String fromUserId;

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        // Stored after StringHelper.formatString, so getFromUserId returns the processed value
        // without applying it again.
        this.fromUserId = StringHelper.formatString(fromUserId);
    }

    private String fromName;
    private String fromImageId;
    private String message;
    private String fromCompany;
    private String fromPosition;
    int gender;
    private long userId;//用户ID
    private long createTime;//创建时间



    /**
     * Realm needs this public no-argument constructor; it also stamps createTime with the current
     * epoch milliseconds, while status, gender and userId stay at 0.
     */
    public IMAddFriend(){
        this.fromImUserId = "";
        this.fromCompany = "";
        this.fromPosition = "";
        this.message = "";
        this.fromImageId = "";
        this.fromName = "";
        this.fromUserId = "";
        this.createTime = new Date().getTime();
    }


    /**
     * Applies formatString on read because setFromCompany stores its argument unchanged.
     */
    public String getFromCompany() {
        return StringHelper.formatString(fromCompany);
    }

    public void setFromCompany(String fromCompany) {
        this.fromCompany = fromCompany;
    }

    public String getFromPosition() {
        return StringHelper.formatString(fromPosition);
    }

    public void setFromPosition(String fromPosition) {
        this.fromPosition = StringHelper.formatString(fromPosition);
    }

    public String getFromImUserId() {
        return fromImUserId;
    }

    public void setFromImUserId(String fromImUserId) {
        // Stored as given, unlike most other string setters in this class.
        this.fromImUserId = fromImUserId;
    }

    /**
     * Plain int whose meaning this class does not define; it starts at 0 because the constructor
     * leaves it unset.
     */
    private int status;

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMessage() {
        return message;
    }


    public void setMessage(String message) {
        this.message = StringHelper.formatString(message);
    }

    public String getFromImageId() {
        return fromImageId;
    }

    public void setFromImageId(String fromImageId) {
        this.fromImageId = StringHelper.formatString(fromImageId);
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = StringHelper.formatString(fromName);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        // Replaces the constructor's timestamp, which is in epoch milliseconds from new
        // Date().getTime().
        this.createTime = createTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
