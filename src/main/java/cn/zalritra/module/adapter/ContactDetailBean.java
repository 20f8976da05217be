/*
 * Gson model for one contact's details, filled only by deserialisation and read through getters.
 * Flags and numbers missing from the response default to false or 0, and strings default to null.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;

/**
 * 联系人详情（按 IM id 或员工 id 查询）；isFriend 表示是否已是好友，isPublic 为 1 时公开手机号
 */
public class ContactDetailBean {
    @Expose
    boolean isFriend;
    @Expose
    long id;
    @Expose
    String name;
    @Expose
    String headImgId;
    @Expose
    String mobile;
    @Expose
    String email;
    /**
     * A string id kept separate from the numeric id field.
     */
    @Expose
    String imUserId;
    /**
     * An int flag, not a boolean; 0 when the response omits it.
     */
    @Expose
    int isPublic;
    @Expose
    String companyName;
    @Expose
    String departmentName;
    @Expose
    String position;

    public boolean isFriend() {
        return isFriend;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getImUserId() {
        return imUserId;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getPosition() {
        return position;
    }
}
