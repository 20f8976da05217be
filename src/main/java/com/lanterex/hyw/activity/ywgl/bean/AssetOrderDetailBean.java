/*
 * Holds the detail of one asset work order: the originator's name and user type, when it was
 * issued, the asset description, its attachments, and its operation history as
 * AssetOperatorHistoryBean entries. Getters and setters pass the field references through
 * unchanged. toString prints the nested lists through their elements' own toString output.
 */
package com.lanterex.hyw.activity.ywgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * The history list nests AssetOperatorHistoryBean objects, so a single detail bean carries the
 * whole operation trail of the order.
 */
public class AssetOrderDetailBean {
    /**
     * 发起人名称
     */
    private String username;
    /**
     * 发起人用户类型
     */
    private String userType;
    /**
     * 任务下达时间
     */
    private String originateDate;
    /**
     * 资产描述
     */
    private String assetDescription;
    /**
     * 任务附件
     */
    private ArrayList<FilePickerBean> fileList;
    /**
     * 工单操作历史
     */
    private ArrayList<AssetOperatorHistoryBean> historyBeanArrayList;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOriginateDate() {
        return originateDate;
    }

    public void setOriginateDate(String originateDate) {
        this.originateDate = originateDate;
    }

    public String getAssetDescription() {
        return assetDescription;
    }

    public void setAssetDescription(String assetDescription) {
        this.assetDescription = assetDescription;
    }

    public ArrayList<FilePickerBean> getFileList() {
        return fileList;
    }

    /**
     * Keeps the caller's list reference; nothing is copied.
     */
    public void setFileList(ArrayList<FilePickerBean> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<AssetOperatorHistoryBean> getHistoryBeanArrayList() {
        return historyBeanArrayList;
    }

    /**
     * Stores the given history list as is; the order of its entries is whatever the caller
     * provides.
     */
    public void setHistoryBeanArrayList(ArrayList<AssetOperatorHistoryBean> historyBeanArrayList) {
        this.historyBeanArrayList = historyBeanArrayList;
    }

    /**
     * Each history entry appears inside this text with its own TaskOperatorHistoryBean label.
     */
    @Override
    public String toString() {
        return "TaskDetailBean{" +
                "username='" + username + '\'' +
                ", userType='" + userType + '\'' +
                ", originateDate='" + originateDate + '\'' +
                ", assetDescription='" + assetDescription + '\'' +
                ", fileList=" + fileList +
                ", historyBeanArrayList=" + historyBeanArrayList +
                '}';
    }
}
