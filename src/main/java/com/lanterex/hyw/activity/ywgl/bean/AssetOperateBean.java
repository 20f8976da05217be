/*
 * Mutable record of one asset operation: the acting user, the asset, an operation type,
 * distributor and relay ids each with a remark, operation text with its remark, and a list of
 * picked files. Every field starts null, and each accessor reads or stores the field reference
 * without any checks. toString prints all fields under the label TaskOperateBean.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * All values, including the type and ids, are held as plain Strings; nothing here checks their
 * format.
 */
public class AssetOperateBean {

   private String userId;
   private String assetsId;
   /**
    * Free text; nothing in this class limits it to a fixed set of values.
    */
   private String operationType;
   /**
    * Distributor id and its remark are independent fields, so either one can be set without the
    * other.
    */
   private String distributorId;
   private String distributeRemark;
   /**
    * Relay id and relay remark are set separately, in the same way as the distributor pair.
    */
   private String relayId;
   private String relayRemark;
   private String operateInfo;
   private String operateRemark;
   /**
    * Attachment list; stays null until setFilePickerBeanList is called.
    */
   private ArrayList<FilePickerBean> filePickerBeanList;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAssetsId() {
        return assetsId;
    }

    public void setAssetsId(String assetsId) {
        this.assetsId = assetsId;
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

    /**
     * Returns the stored list itself, so changes made through it are visible in this bean.
     */
    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    /**
     * Unlike the other fields, operationType is printed without surrounding quotes; the attachment
     * list prints through each element's own toString.
     */
    @Override
    public String toString() {
        return "TaskOperateBean{" +
                "userId='" + userId + '\'' +
                ", assetsId='" + assetsId + '\'' +
                ", operationType=" + operationType +
                ", distributorId='" + distributorId + '\'' +
                ", distributeRemark='" + distributeRemark + '\'' +
                ", relayId='" + relayId + '\'' +
                ", relayRemark='" + relayRemark + '\'' +
                ", operateInfo='" + operateInfo + '\'' +
                ", operateRemark='" + operateRemark + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
