/*
 * Builds a contact from a server JSON object in one pass and then exposes it read-only;
 * byJsonObject fills every field and the class has no setters.
 */
package com.lanterex.hyw.bean;

import org.json.JSONObject;

/**
 * 联系人（通讯录列表、搜索结果、联系人详情）
 */
public class UserBean {
    private String userId;
    private String userName;
    private String roleName;
    private String departmentName;
    private String mobilePhone;
    private String phone;
    private String companyName;
    private String email;

    /**
     * 从接口返回的联系人JSON读取，缺少的字段为空字符串
     */
    public UserBean byJsonObject(JSONObject obj) {
        userId = obj.optString("userId");
        userName = obj.optString("userName");
        roleName = obj.optString("roleName");
        departmentName = obj.optString("departmentName");
        mobilePhone = obj.optString("mobilePhone");
        phone = obj.optString("phone");
        companyName = obj.optString("companyName");
        email = obj.optString("email");
        return this;
    }

    /**
     * Until byJsonObject runs, every getter returns null rather than an empty string.
     */
    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEmail() {
        return email;
    }
}
