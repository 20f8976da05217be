/*
 * Persists a user profile as a Realm object. Its fields, from id through company, are all filled
 * by Gson through @Expose. The only getter that transforms its value is getMobile, which passes
 * the stored mobile through StringHelper.formatString. setMobile stores the raw input, so what is
 * read can differ from what was set. Once an instance is managed by Realm, setters must run inside
 * a write transaction.
 */
package cn.zalritra.module.business;

import cn.zalritra.core.util.StringHelper;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;

public class UserBean extends RealmObject {
    @Expose
    long id;
    @Expose
    String name;
    @Expose
    String headImgId;
    /**
     * Stored as the raw int from JSON; this class gives no meaning to its values.
     */
    @Expose
    int gender;
    @Expose
    String mobile;
    @Expose
    String email;
    @Expose
    String intro;
    @Expose
    int status;
    @Expose
    String registerTime;
    /**
     * Private unlike most siblings; Gson and Realm still map it, and code outside the class must
     * go through the accessors.
     */
    @Expose
    private String department;
    @Expose
    private String position;
    @Expose
    String company;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public long getId() {
        return id;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getMobile() {
        // Returns the formatted value, not the raw field, so reading then writing it back through
        // setMobile stores the formatted form.
        return StringHelper.formatString(mobile);
    }

    /**
     * Stores the value unformatted; formatting happens only on read.
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }
}
