/*
 * A read-only person entry from Gson; userId is a primitive long, so a missing id reads as 0, not
 * null.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 可选的审批人
 */
public class LeaderBean {
    @Expose
    long userId;
    @Expose
    String name;
    @Expose
    String headImgId;

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgId() {
        return headImgId;
    }
}
