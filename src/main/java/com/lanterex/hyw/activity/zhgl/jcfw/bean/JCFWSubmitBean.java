/*
 * Collects the values of one workflow submission: submitter, process, operation type, and the
 * receivers, remarks, result, evaluation and attachments that go with it. All fields are filled
 * through setters, and nothing here checks which are set, so any field left unset stays null.
 */
package com.lanterex.hyw.activity.zhgl.jcfw.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

public class JCFWSubmitBean {
    private String userId;//当前用户id
    private String serviceId;//流程id
    private String operationType;//要提交的流程类型
    /**
     * Receiver ids are held as one String per field here, not as a list like the option beans.
     */
    private String examineIds;//接收人id
    private String examineResult;//审核结果
    private String examineRemark;//审核理由
    private String distributorIds;//接收人id
    private String distributeRemark;//批转意见
    private String relayIds;//接收人id
    private String relayRemark;//流转意见
    private String operateInfo;//服务中情况
    private String operateRemark;//操作备注
    private String evaluation;//满意度
    /**
     * The only field that is not a String. The setter keeps the given list reference, and unlike
     * JCFWDetailBean this class is not Parcelable.
     */
    private ArrayList<FilePickerBean> filePickerBeanList;//附件列表

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    public String getExamineIds() {
        return examineIds;
    }

    public void setExamineIds(String examineIds) {
        this.examineIds = examineIds;
    }

    public String getExamineResult() {
        return examineResult;
    }

    public void setExamineResult(String examineResult) {
        this.examineResult = examineResult;
    }

    public String getExamineRemark() {
        return examineRemark;
    }

    public void setExamineRemark(String examineRemark) {
        this.examineRemark = examineRemark;
    }

    public String getDistributorIds() {
        return distributorIds;
    }

    public void setDistributorIds(String distributorIds) {
        this.distributorIds = distributorIds;
    }

    public String getDistributeRemark() {
        return distributeRemark;
    }

    public void setDistributeRemark(String distributeRemark) {
        this.distributeRemark = distributeRemark;
    }

    public String getRelayIds() {
        return relayIds;
    }

    public void setRelayIds(String relayIds) {
        this.relayIds = relayIds;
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

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    @Override
    public String toString() {
        return "JCFWSubmitBean{" +
                "userId='" + userId + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", operationType='" + operationType + '\'' +
                ", examineIds='" + examineIds + '\'' +
                ", examineResult='" + examineResult + '\'' +
                ", examineRemark='" + examineRemark + '\'' +
                ", distributorIds='" + distributorIds + '\'' +
                ", distributeRemark='" + distributeRemark + '\'' +
                ", relayIds='" + relayIds + '\'' +
                ", relayRemark='" + relayRemark + '\'' +
                ", operateInfo='" + operateInfo + '\'' +
                ", operateRemark='" + operateRemark + '\'' +
                ", evaluation='" + evaluation + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
