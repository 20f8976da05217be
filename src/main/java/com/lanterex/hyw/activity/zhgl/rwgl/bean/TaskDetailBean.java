/*
 * Carries everything the task detail screen shows as plain fields with getters and setters.
 * Nothing is parsed or checked: dates, level and type stay as the text they were given, and unset
 * fields stay null. star is the only number and reads 0 when it was never set.
 */
package com.lanterex.hyw.activity.zhgl.rwgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;
import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

/**
 * Detail of a task: originator ("name", "userType", "time"), "taskTypeName", "startTime",
 * "endTime", level text, "taskRemark", "taskdescribe", "star", "evaluation", its files,
 * process steps and operation history.
 */
public class TaskDetailBean {
    private String username;
    private String userType;
    private String originateDate;
    private String taskType;
    private String dateStart;
    private String dateStop;
    /**
     * The level here is display text, unlike the int taskLevelId of a new task.
     */
    private String taskLevel;
    private String taskRemark;
    private String taskDescription;
    /**
     * Reads 0 when no rating was set, which cannot be told apart from a rating of 0.
     */
    private int star;
    private String evaluation;
    /**
     * The three lists are null until set, and each setter stores the caller's list itself rather
     * than a copy. Code that shows them must allow for null, and changes to the caller's list show
     * through here.
     */
    private ArrayList<FilePickerBean> fileList;
    /**
     * Entries for the timeline's ItemBean type, kept in the order the list was given.
     */
    private ArrayList<ItemBean> processStates;
    /**
     * Operation history entries, kept in the order the list was given.
     */
    private ArrayList<TaskOperatorHistoryBean> historyBeanArrayList;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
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

    public String getTaskLevel() {
        return taskLevel;
    }

    public void setTaskLevel(String taskLevel) {
        this.taskLevel = taskLevel;
    }

    public String getTaskRemark() {
        return taskRemark;
    }

    public void setTaskRemark(String taskRemark) {
        this.taskRemark = taskRemark;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public ArrayList<FilePickerBean> getFileList() {
        return fileList;
    }

    /**
     * Stores the given list by reference; a later change to it also changes this detail.
     */
    public void setFileList(ArrayList<FilePickerBean> fileList) {
        this.fileList = fileList;
    }

    public ArrayList<ItemBean> getProcessStates() {
        return processStates;
    }

    public void setProcessStates(ArrayList<ItemBean> processStates) {
        this.processStates = processStates;
    }

    public ArrayList<TaskOperatorHistoryBean> getHistoryBeanArrayList() {
        return historyBeanArrayList;
    }

    public void setHistoryBeanArrayList(ArrayList<TaskOperatorHistoryBean> historyBeanArrayList) {
        this.historyBeanArrayList = historyBeanArrayList;
    }
}
