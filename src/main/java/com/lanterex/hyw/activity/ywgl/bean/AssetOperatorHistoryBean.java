/*
 * Holds one entry of an asset work order's operation history: the operation details, the person,
 * the date, a remark and the attached files. All fields are plain references that the setters
 * replace and the getters return as they are. toString prints them under the label
 * TaskOperatorHistoryBean.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * Used as the element type of the history list in AssetOrderDetailBean.
 */
public class AssetOperatorHistoryBean {
    /**
     * 任务操作详情
     */
    private String operationInfo;
    /**
     * 操作人
     */
    private String operationPerson;
    /**
     * The date is kept as a String; this class does not parse or check its format.
     */
    private String operationDate;
    /**
     * Files attached to this operation; null until set, and the getter returns this same list.
     */
    private ArrayList<FilePickerBean> filePickerBeanArrayList;
    /**
     * Remark for this operation entry, stored separately from operationInfo.
     */
    private String operationRemark;

    public String getOperationInfo() {
        return operationInfo;
    }

    public void setOperationInfo(String operationInfo) {
        this.operationInfo = operationInfo;
    }

    public String getOperationPerson() {
        return operationPerson;
    }

    public void setOperationPerson(String operationPerson) {
        this.operationPerson = operationPerson;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public ArrayList<FilePickerBean> getFilePickerBeanArrayList() {
        return filePickerBeanArrayList;
    }

    public void setFilePickerBeanArrayList(ArrayList<FilePickerBean> filePickerBeanArrayList) {
        this.filePickerBeanArrayList = filePickerBeanArrayList;
    }

    public String getOperationRemark() {
        return operationRemark;
    }

    public void setOperationRemark(String operationRemark) {
        this.operationRemark = operationRemark;
    }

    /**
     * Attachment files print through the list's own toString and each element's toString.
     */
    @Override
    public String toString() {
        return "TaskOperatorHistoryBean{" +
                "operationInfo='" + operationInfo + '\'' +
                ", operationPerson='" + operationPerson + '\'' +
                ", operationDate='" + operationDate + '\'' +
                ", filePickerBeanArrayList=" + filePickerBeanArrayList +
                ", operationRemark='" + operationRemark + '\'' +
                '}';
    }
}
