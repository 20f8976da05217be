/*
 * Collects the fields of a basic-service request as plain strings, plus the list of attached
 * files, with a getter and a setter for each and a toString that prints every field. Nothing is
 * checked or converted here: dates stay as entered text, ids stay strings, and unset fields stay
 * null.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * A basic-service request as JcfwHttp.apply sends it (multipart: userId, serviceType,
 * startTime, endTime, contractId, serviceId, serviceContent, serviceRemark, examineId,
 * examineRemark, and the attached files).
 */
public class JCFWApplyBean {
    private String username;
    private String userId;
    private String userType;
    private String serviceType;
    /**
     * The start and end of the service are free text, and no order between them is checked here.
     */
    private String dateStart;
    private String dateStop;
    private String contractId;
    private String serviceId;
    private String serviceContent;
    private String serviceRemark;
    /**
     * The approval fields are plain strings like the rest and may be null when not filled in.
     */
    private String examineId;
    private String examineRemark;
    /**
     * Null until set. The setter stores the caller's list itself, so files added to that list
     * later are part of this request too.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getDateStart() {
        return dateStart;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public String getDateStop() {
        return dateStop;
    }

    public void setDateStop(String dateStop) {
        this.dateStop = dateStop;
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getServiceRemark() {
        return serviceRemark;
    }

    public void setServiceRemark(String serviceRemark) {
        this.serviceRemark = serviceRemark;
    }

    public String getExamineId() {
        return examineId;
    }

    public void setExamineId(String examineId) {
        this.examineId = examineId;
    }

    public String getExamineRemark() {
        return examineRemark;
    }

    public void setExamineRemark(String examineRemark) {
        this.examineRemark = examineRemark;
    }

    /**
     * Returns the stored list, not a copy, so changes made through it change the request.
     */
    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    /**
     * Prints each file through FilePickerBean's own toString and every text field as it is. The
     * output therefore contains the user's entered content and remarks, and a null field shows as
     * 'null' in quotes.
     */
    @Override
    public String toString() {
        return "JCFWApplyBean{" +
                "username='" + username + '\'' +
                ", userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateStop='" + dateStop + '\'' +
                ", contractId='" + contractId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceContent='" + serviceContent + '\'' +
                ", serviceRemark='" + serviceRemark + '\'' +
                ", examineId='" + examineId + '\'' +
                ", examineRemark='" + examineRemark + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
