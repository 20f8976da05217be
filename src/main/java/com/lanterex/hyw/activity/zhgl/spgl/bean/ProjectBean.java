/*
 * Plain holder for a project's id, name, yffzr contact details and two lists of JffzrBean, with a
 * getter and setter per field and no other logic.
 */
package com.lanterex.hyw.activity.zhgl.spgl.bean;

import java.util.List;

public class ProjectBean {
    private String id;
    private String projectName;
    private String yffzrName;
    private String yffzrPhone;
    private String yffzrCompany;
    private String yffzrCompanyType;
    /**
     * jffzrs and crzJffzrs are kept separately; each setter stores the list reference as given.
     */
    private List<JffzrBean> jffzrs;
    private List<JffzrBean> crzJffzrs;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getYffzrName() {
        return yffzrName;
    }

    public void setYffzrName(String yffzrName) {
        this.yffzrName = yffzrName;
    }

    public String getYffzrPhone() {
        return yffzrPhone;
    }

    public void setYffzrPhone(String yffzrPhone) {
        this.yffzrPhone = yffzrPhone;
    }

    public String getYffzrCompany() {
        return yffzrCompany;
    }

    public void setYffzrCompany(String yffzrCompany) {
        this.yffzrCompany = yffzrCompany;
    }

    public String getYffzrCompanyType() {
        return yffzrCompanyType;
    }

    public void setYffzrCompanyType(String yffzrCompanyType) {
        this.yffzrCompanyType = yffzrCompanyType;
    }

    /**
     * Returns the stored list itself, so changes made through it also change this bean; it is null
     * until setJffzrs is called.
     */
    public List<JffzrBean> getJffzrs() {
        return jffzrs;
    }

    public void setJffzrs(List<JffzrBean> jffzrs) {
        this.jffzrs = jffzrs;
    }

    /**
     * Works like getJffzrs: the returned list is the stored one, and it is null before
     * setCrzJffzrs is called.
     */
    public List<JffzrBean> getCrzJffzrs() {
        return crzJffzrs;
    }

    public void setCrzJffzrs(List<JffzrBean> crzJffzrs) {
        this.crzJffzrs = crzJffzrs;
    }
}
