/*
 * Plain holder for one owner-side contact; every field is a string with a getter and setter,
 * nothing is checked or converted, and a field that was never set stays null.
 */
package com.lanterex.hyw.activity.zhgl.spgl.bean;

/**
 * One person in charge on the owner's side of a project ("jffzrs" / "crzJffzrs" entry: "id",
 * "name", "phone", "company", "bId").
 */
public class JffzrBean {
    private String id;
    private String name;
    private String phone;
    private String company;
    /**
     * Kept under its odd name; its accessors are getbId and setbId, with a lower-case b.
     */
    private String bId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getbId() {
        return bId;
    }

    public void setbId(String bId) {
        this.bId = bId;
    }
}
