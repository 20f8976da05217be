/*
 * Server user record that Gson reads into package-private fields, exposed by getters only.
 * isFriend() returns the field of the same name, and Gson maps JSON keys by field name, so the key
 * must be isFriend.
 */
package cn.zalritra.module.dao;

import com.google.gson.annotations.Expose;

/**
 * IM 好友/群成员/搜索结果中的用户（服务器返回）
 */
public class IMFriend {
    @Expose
    String imUserId;
    @Expose
    String name;
    @Expose
    String headImgId;
    @Expose
    String position;
    @Expose
    String company;
    @Expose
    boolean isFriend;

    public String getImUserId() {
        return imUserId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public String getPosition() {
        return position;
    }

    public String getCompany() {
        return company;
    }

    public boolean isFriend() {
        return isFriend;
    }
}
