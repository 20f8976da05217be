/*
 * A value pair set through the constructor and read through getters; both fields carry @Expose, so
 * Gson writes them under the keys name and imUserId.
 */
package cn.zalritra.module.business;

import com.google.gson.annotations.Expose;

/**
 * 拉人进群时随透传消息发送的成员信息（邀请人 invite 与被邀请人 list，Gson 转成 JSON 放在消息属性里）
 */
public class IMGroupAddCMD {
    @Expose
    String name;
    @Expose
    String imUserId;

    public IMGroupAddCMD(String name, String imUserId) {
        this.name = name;
        this.imUserId = imUserId;
    }

    public String getName() {
        return name;
    }

    public String getImUserId() {
        return imUserId;
    }
}
