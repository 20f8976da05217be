/*
 * Carries one change record as plain mutable state: an int id, five text fields and two lists, one
 * of OperationHistoryBean entries and one of timeline ItemBean entries, each written and read only
 * through its own setter and getter, with toString rendering them all.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

import com.lanterex.hyw.view.timeline.ItemBean;

import java.util.ArrayList;

public class ChangeDetailBean {

    /**
     * A primitive int, so a bean whose setId was never called reports 0 rather than null, and
     * toString prints it unquoted.
     */
    private int id;// id
    private String applicant; // 申请人
    private String applyClass; // 申请班组
    private String changeClass; // 调换班组
    private String changeByPerson; // 被调班人员
    private String reason; // 调班事由
    /**
     * Both list fields stay null until their setters run, since nothing here creates an empty
     * list, so callers check for null before iterating.
     */
    private ArrayList<OperationHistoryBean> historyBeans; // 操作记录
    private ArrayList<ItemBean> itemBeans;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApplicant() {
        return applicant;
    }

    public void setApplicant(String applicant) {
        this.applicant = applicant;
    }

    public String getApplyClass() {
        return applyClass;
    }

    public void setApplyClass(String applyClass) {
        this.applyClass = applyClass;
    }

    public String getChangeClass() {
        return changeClass;
    }

    public void setChangeClass(String changeClass) {
        this.changeClass = changeClass;
    }

    public String getChangeByPerson() {
        return changeByPerson;
    }

    public void setChangeByPerson(String changeByPerson) {
        this.changeByPerson = changeByPerson;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * bean's contents.
     */
    public ArrayList<OperationHistoryBean> getHistoryBeans() {
        return historyBeans;
    }

    public void setHistoryBeans(ArrayList<OperationHistoryBean> historyBeans) {
        this.historyBeans = historyBeans;
    }

    public ArrayList<ItemBean> getItemBeans() {
        return itemBeans;
    }

    public void setItemBeans(ArrayList<ItemBean> itemBeans) {
        this.itemBeans = itemBeans;
    }

    /**
     * Strings are wrapped in single quotes and unset ones print as 'null'; lists go through
     * ArrayList.toString, which calls each element's toString, so a fresh bean gives
     * "ChangeDetailBean{id=0, applicant='null', ..., historyBeans=null, itemBeans=null}".
     */
    @Override
    public String toString() {
        return "ChangeDetailBean{" +
                "id=" + id +
                ", applicant='" + applicant + '\'' +
                ", applyClass='" + applyClass + '\'' +
                ", changeClass='" + changeClass + '\'' +
                ", changeByPerson='" + changeByPerson + '\'' +
                ", reason='" + reason + '\'' +
                ", historyBeans=" + historyBeans +
                ", itemBeans=" + itemBeans +
                '}';
    }
}
