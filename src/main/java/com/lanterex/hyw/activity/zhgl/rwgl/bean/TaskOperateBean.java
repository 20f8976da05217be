/*
 * Mutable carrier for one task operation. It holds the acting user and task, the operation type,
 * distributor and relay ids each with a remark, the operation text and remark, a star value with
 * evaluation text, and attached files. Values go in through setters and come back through getters
 * with no checks or conversion, so any field never set keeps its Java default.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

public class TaskOperateBean {
    private String userId;
    /**
     * Defaults to 0 when unset, unlike the String fields, which default to null.
     */
    private int taskId;
    private String operationType;
    private String distributorId;
    private String distributeRemark;
    private String relayId;
    private String relayRemark;
    private String operateInfo;
    private String operateRemark;
    /**
     * Kept as a float, so a fractional value such as 3.5 is held as given; when unset it is 0.0.
     */
    private float star;
    private String evaluation;
    /**
     * Null until set.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    public String getDistributeRemark() {
        return distributeRemark;
    }

    public void setDistributeRemark(String distributeRemark) {
        this.distributeRemark = distributeRemark;
    }

    public String getRelayId() {
        return relayId;
    }

    public void setRelayId(String relayId) {
        this.relayId = relayId;
    }

    public String getRelayRemark() {
        return relayRemark;
    }

    public void setRelayRemark(String relayRemark) {
        this.relayRemark = relayRemark;
    }

    public String getOperateInfo() {
        return operateInfo;
    }

    public void setOperateInfo(String operateInfo) {
        this.operateInfo = operateInfo;
    }

    public String getOperateRemark() {
        return operateRemark;
    }

    public void setOperateRemark(String operateRemark) {
        this.operateRemark = operateRemark;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this bean.
     */
    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so an unset one prints as 'null'. taskId and
        // star print bare, for example taskId=0 and star=0.0 on a fresh bean.
        return "TaskOperateBean{" +
                "userId='" + userId + '\'' +
                ", taskId=" + taskId +
                ", operationType='" + operationType + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", distributeRemark='" + distributeRemark + '\'' +
                ", relayId='" + relayId + '\'' +
                ", relayRemark='" + relayRemark + '\'' +
                ", operateInfo='" + operateInfo + '\'' +
                ", operateRemark='" + operateRemark + '\'' +
                ", star=" + star +
                ", evaluation='" + evaluation + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
