/*
 * Collects a new task's fields with a getter and a setter each, plus the attached files and a
 * toString of every field. All fields are strings except the level, which is an int id. Nothing is
 * checked here: dates stay as entered text and unset strings stay null.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * A new task as RWGLHttp.taskSubmit sends it (multipart: userId, userType, taskTypeId,
 * startTime, endTime, taskLevel, taskdescribe, taskRemark, distributeIds, distributeRemark,
 * relayIds, relayRemark, and the attached files).
 */
public class TaskOrderBean {
    private String username;
    private String userId;
    private String userType;
    private String taskId;
    private String dateStart;
    private String dateStop;
    /**
     * Because this is an int, an order whose level was never set carries 0 rather than null.
     */
    private int taskLevelId;
    private String taskDescription;
    private String taskRemark;
    /**
     * Distributor and relay are each a single string with its own remark field; nothing here
     * splits or checks them.
     */
    private String distributor;
    private String distributeRemark;
    private String relay;
    private String relayRemark;
    /**
     * Null until set. The setter keeps the caller's list itself, so later changes to that list
     * change the order too.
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

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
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

    public int getTaskLevelId() {
        return taskLevelId;
    }

    public void setTaskLevelId(int taskLevelId) {
        this.taskLevelId = taskLevelId;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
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
     * Returns the stored list, not a copy.
     */
    public ArrayList<FilePickerBean> getFilePickerBeanList() {
        return filePickerBeanList;
    }

    public void setFilePickerBeanList(ArrayList<FilePickerBean> filePickerBeanList) {
        this.filePickerBeanList = filePickerBeanList;
    }

    /**
     * Prints taskLevelId bare and every other field in quotes, so a null string shows as 'null' in
     * quotes while the level shows as a number. The file list prints through each FilePickerBean's
     * toString.
     */
    @Override
    public String toString() {
        return "TaskOrderBean{" +
                "username='" + username + '\'' +
                ", userId='" + userId + '\'' +
                ", userType='" + userType + '\'' +
                ", taskId='" + taskId + '\'' +
                ", dateStart='" + dateStart + '\'' +
                ", dateStop='" + dateStop + '\'' +
                ", taskLevelId=" + taskLevelId +
                ", taskDescription='" + taskDescription + '\'' +
                ", taskRemark='" + taskRemark + '\'' +
                ", distributor='" + distributor + '\'' +
                ", distributeRemark='" + distributeRemark + '\'' +
                ", relay='" + relay + '\'' +
                ", relayRemark='" + relayRemark + '\'' +
                ", filePickerBeanList=" + filePickerBeanList +
                '}';
    }
}
