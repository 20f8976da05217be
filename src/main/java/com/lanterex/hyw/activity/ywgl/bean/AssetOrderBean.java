/*
 * Describes an asset work order being created: who starts it (name, id and account type), the
 * asset description, the distributor and relay people each with a remark, and the attached files.
 * The fields are independent Strings plus one file list. Each setter stores its value unchanged
 * and each getter returns it, and every field is null until it is set. toString prints all of them
 * under the label TaskOrderBean.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * Plain data holder with no constructor arguments, so callers fill it field by field through the
 * setters.
 */
public class AssetOrderBean {
    /**
     * Display name of the user, kept separately from userId.
     */
    private String username;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 用户账号类型
     */
    private String userType;
    /**
     * 资产描述
     */
    private String assetDescription;
    /**
     * 分发负责人
     */
    private String distributor;

    //转发备注
    private String distributeRemark;

    /**
     * 接力负责人
     */
    private String relay;
    /**
     * 接力备注
     */
    private String relayRemark;
    /**
     * 任务附件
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

    public String getAssetDescription() {
        return assetDescription;
    }

    public void setAssetDescription(String assetDescription) {
        this.assetDescription = assetDescription;
    }

    public String getDistributor() {
        return distributor;
    }

    public void setDistributor(String distributor) {
        this.distributor = distributor;
    }

    public String getDistributeRemark() {
        return distributeRemark;
    }

    public void setDistributeRemark(String distributeRemark) {
        this.distributeRemark = distributeRemark;
    }

    public String getRelay() {
        return relay;
    }

    public void setRelay(String relay) {
        this.relay = relay;
    }

    public String getRelayRemark() {
        return relayRemark;
    }

    public void setRelayRemark(String relayRemark) {
        this.relayRemark = relayRemark;
    }

    /**
     * Returns the stored list itself rather than a copy, so edits through it change this bean.
     */
    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    /**
     * Stores the caller's list reference; later changes the caller makes to that list show up
     * here.
     */
    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    /**
     * Each String field is quoted, and the file list prints through its elements' toString.
     */
    @Override
    public String toString() {
        return "TaskOrderBean{" +
                "username='" + username + '\'' +
                ", userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", assetDescription='" + assetDescription + '\'' +
                ", distributor='" + distributor + '\'' +
                ", distributeRemark='" + distributeRemark + '\'' +
                ", relay='" + relay + '\'' +
                ", relayRemark='" + relayRemark + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
