/*
 * Holds one employee record that Realm stores as a RealmObject and that Gson maps from JSON.
 * Fields marked @Expose take part in Gson mapping when the Gson instance honours that annotation,
 * while userId and createTime do not and must be filled through their setters. Access is through
 * plain getters and setters.
 */
package cn.zalritra.module.adapter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import java.util.Date;

public class Employee extends RealmObject {

    @Expose
    long id;
    /**
     * The JSON key "userId" fills employeeUserId, not the userId field below, so the two fields
     * hold separate values.
     */
    @Expose
    @SerializedName("userId")
    long employeeUserId;
    @Expose
    String headImgId;
    @Expose
    String name;
    @Expose
    String mobile;
    @Expose
    String gender;
    @Expose
    String imUserId;
    @Expose
    int isPublic;
    @Expose
    long company;

    /**
     * Not exposed and unrelated to the JSON "userId" key despite its name; it changes only through
     * setUserId or direct package access.
     */
    long userId;

    Date createTime;

    public long getCompany() {
        return company;
    }

    public void setCompany(long company) {
        this.company = company;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadImgId() {
        return headImgId;
    }

    public void setHeadImgId(String headImgId) {
        this.headImgId = headImgId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public long getEmployeeUserId() {
        return employeeUserId;
    }

    public void setEmployeeUserId(long employeeUserId) {
        this.employeeUserId = employeeUserId;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

}
