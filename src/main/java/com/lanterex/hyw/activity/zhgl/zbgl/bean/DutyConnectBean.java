/*
 * Holds one handover record as independent mutable fields: status and anomaly flags, presence
 * flags with tip texts, ids of the neighbouring records, people and times on each side, a series
 * of boolean checks each paired with a text description, leftover issues, attachment ids and a
 * list of attachment picker entries. Each field is set and read only through its own setter and
 * getter. None of them validates its input or derives anything from another field, and toString
 * renders every one of them.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

import com.lanterex.hyw.view.filepicker.FilePickerBean;

import java.util.ArrayList;

/**
 * @Description: 值班交接班明细
 */
public class DutyConnectBean {
    /**
     * id and the neighbour ids in onId and nextId are Strings, so an unset link is null rather
     * than 0, and the bean never resolves or checks these ids itself.
     */
    private String id;                  // id
    private String status;              // 流程状态
    /**
     * Every boolean field defaults to false, so a bean built without its setters reads as not in
     * error, nobody present on either side and every check below not passed.
     */
    private boolean isError;            // 是否异常
    private boolean handOverIsIn;       // 交班人是否在场
    private boolean handInIsIn;         // 接班人是否在场
    /**
     * The tip strings live apart from handOverIsIn and handInIsIn; setting a flag leaves its tip
     * untouched, so whoever changes one keeps the other consistent.
     */
    private String handOverIsInTips;    // 交班人是否在场提示
    private String handInIsInTips;      // 接班人是否在场提示
    private String onId;                // 上一交接班的id
    private String nextId;              // 下一交接班的id
    /**
     * Dates and times are kept as raw Strings with no parsing, so their format is whatever the
     * caller supplies and nothing here compares or orders them.
     */
    private String dutyDate;            // 值班日期
    private String dutyClass;           // 班次
    private String handOverSir;         // 交班者
    private String handOverManager;     // 交班负责人
    private String handOverDate;        // 交班时间

    private String handInSir;           // 接班者
    private String handInDate;          // 接班时间
    private String handInManager;       // 接班负责人

    /**
     * Each item from here on is a boolean flag followed by its description String; the pair is
     * never linked in code, so a description can be present while the flag is true or missing
     * while it is false.
     */
    private boolean noContent;          // 无内容交接
    private boolean isSafe;             // 安全用电情况
    private String safeDesc;            // 安全用电情况描述

    private boolean isCheck;            // 巡视正常
    private String checkStateDesc;      // 巡视描述

    private boolean isClean;            // 卫生打扫已完成
    private String cleanStateDesc;      // 卫生打扫描述

    private boolean isNormalDyna;       // 动力正常
    private String dynamicDesc;         // 动力描述

    private boolean isNormalHvac;       // 暖通正常
    private String hvacDesc;            // 暖通描述

    private boolean isNormalMoni;       // 监控正常
    private String monitorDesc;         // 监控描述

    private boolean isNormalFire;       // 消防正常
    private String fireDesc;            // 消防描述

    private boolean isNormalInfo;       // 机房信息正常
    private String infoDesc;            // 机房信息描述
    private String legacy;              // 遗留问题
    /**
     * attaches holds ids as one String while fileBeanArrayList holds picker entries; neither is
     * built from the other, so both are set separately and may disagree.
     */
    private String attaches;            // 相关附件的id
    private String receiveExplain;      // 接班说明

    /**
     * Null until setFileBeanArrayList is called, since no empty list is created here.
     */
    private ArrayList<FilePickerBean> fileBeanArrayList;    // 相关附件列表

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * For a boolean field named isError the accessors follow the JavaBeans isX/setX pattern, which
     * makes the property name "error"; isSafe, isCheck, isClean and the isNormal fields follow the
     * same pattern, so renaming a field or accessor changes the property name.
     */
    public boolean isError() {
        return isError;
    }

    /**
     * The parameter drops the "is" prefix, which is why the assignment needs no this qualifier to
     * reach the field.
     */
    public void setError(boolean error) {
        isError = error;
    }

    /**
     * This field has no "is" prefix of its own, so its getter becomes isHandOverIsIn and the
     * property keeps the full name handOverIsIn; isHandInIsIn works the same way.
     */
    public boolean isHandOverIsIn() {
        return handOverIsIn;
    }

    public void setHandOverIsIn(boolean handOverIsIn) {
        this.handOverIsIn = handOverIsIn;
    }

    public boolean isHandInIsIn() {
        return handInIsIn;
    }

    public void setHandInIsIn(boolean handInIsIn) {
        this.handInIsIn = handInIsIn;
    }

    public String getOnId() {
        return onId;
    }

    public void setOnId(String onId) {
        this.onId = onId;
    }

    public String getNextId() {
        return nextId;
    }

    public void setNextId(String nextId) {
        this.nextId = nextId;
    }

    public String getDutyDate() {
        return dutyDate;
    }

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public String getDutyClass() {
        return dutyClass;
    }

    public void setDutyClass(String dutyClass) {
        this.dutyClass = dutyClass;
    }

    public String getHandOverSir() {
        return handOverSir;
    }

    public void setHandOverSir(String handOverSir) {
        this.handOverSir = handOverSir;
    }

    public String getHandOverManager() {
        return handOverManager;
    }

    public void setHandOverManager(String handOverManager) {
        this.handOverManager = handOverManager;
    }

    public String getHandOverDate() {
        return handOverDate;
    }

    public void setHandOverDate(String handOverDate) {
        this.handOverDate = handOverDate;
    }

    public String getHandInSir() {
        return handInSir;
    }

    public void setHandInSir(String handInSir) {
        this.handInSir = handInSir;
    }

    public String getHandInDate() {
        return handInDate;
    }

    public void setHandInDate(String handInDate) {
        this.handInDate = handInDate;
    }

    public String getHandInManager() {
        return handInManager;
    }

    public void setHandInManager(String handInManager) {
        this.handInManager = handInManager;
    }

    public boolean isNoContent() {
        return noContent;
    }

    public void setNoContent(boolean noContent) {
        this.noContent = noContent;
    }

    public boolean isSafe() {
        return isSafe;
    }

    public void setSafe(boolean safe) {
        isSafe = safe;
    }

    public String getSafeDesc() {
        return safeDesc;
    }

    public void setSafeDesc(String safeDesc) {
        this.safeDesc = safeDesc;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCheckStateDesc() {
        return checkStateDesc;
    }

    public void setCheckStateDesc(String checkStateDesc) {
        this.checkStateDesc = checkStateDesc;
    }

    public boolean isClean() {
        return isClean;
    }

    public void setClean(boolean clean) {
        isClean = clean;
    }

    public String getCleanStateDesc() {
        return cleanStateDesc;
    }

    public void setCleanStateDesc(String cleanStateDesc) {
        this.cleanStateDesc = cleanStateDesc;
    }

    public boolean isNormalDyna() {
        return isNormalDyna;
    }

    public void setNormalDyna(boolean normalDyna) {
        isNormalDyna = normalDyna;
    }

    public String getDynamicDesc() {
        return dynamicDesc;
    }

    public void setDynamicDesc(String dynamicDesc) {
        this.dynamicDesc = dynamicDesc;
    }

    public boolean isNormalHvac() {
        return isNormalHvac;
    }

    public void setNormalHvac(boolean normalHvac) {
        isNormalHvac = normalHvac;
    }

    public String getHvacDesc() {
        return hvacDesc;
    }

    public void setHvacDesc(String hvacDesc) {
        this.hvacDesc = hvacDesc;
    }

    public boolean isNormalMoni() {
        return isNormalMoni;
    }

    public void setNormalMoni(boolean normalMoni) {
        isNormalMoni = normalMoni;
    }

    public String getMonitorDesc() {
        return monitorDesc;
    }

    public void setMonitorDesc(String monitorDesc) {
        this.monitorDesc = monitorDesc;
    }

    public boolean isNormalFire() {
        return isNormalFire;
    }

    public void setNormalFire(boolean normalFire) {
        isNormalFire = normalFire;
    }

    public String getFireDesc() {
        return fireDesc;
    }

    public void setFireDesc(String fireDesc) {
        this.fireDesc = fireDesc;
    }

    public boolean isNormalInfo() {
        return isNormalInfo;
    }

    public void setNormalInfo(boolean normalInfo) {
        isNormalInfo = normalInfo;
    }

    public String getInfoDesc() {
        return infoDesc;
    }

    public void setInfoDesc(String infoDesc) {
        this.infoDesc = infoDesc;
    }

    public String getLegacy() {
        return legacy;
    }

    public void setLegacy(String legacy) {
        this.legacy = legacy;
    }

    public String getAttaches() {
        return attaches;
    }

    public void setAttaches(String attaches) {
        this.attaches = attaches;
    }

    public String getReceiveExplain() {
        return receiveExplain;
    }

    public void setReceiveExplain(String receiveExplain) {
        this.receiveExplain = receiveExplain;
    }

    /**
     * Returns the live list reference, not a copy, so changes made through it show up in this bean
     * and in its toString.
     */
    public ArrayList<FilePickerBean> getFileBeanArrayList() {
        return fileBeanArrayList;
    }

    public void setFileBeanArrayList(ArrayList<FilePickerBean> fileBeanArrayList) {
        this.fileBeanArrayList = fileBeanArrayList;
    }

    /**
     * These tip accessors come after the list accessors, and toString likewise prints the two tip
     * fields last, out of declaration order.
     */
    public String getHandOverIsInTips() {
        return handOverIsInTips;
    }

    public void setHandOverIsInTips(String handOverIsInTips) {
        this.handOverIsInTips = handOverIsInTips;
    }

    public String getHandInIsInTips() {
        return handInIsInTips;
    }

    public void setHandInIsInTips(String handInIsInTips) {
        this.handInIsInTips = handInIsInTips;
    }

    /**
     * Strings are quoted and print as 'null' when unset, booleans print as true or false, and the
     * attachment list is rendered by ArrayList.toString through each FilePickerBean's toString, or
     * as null; a fresh bean starts "DutyConnectBean{id='null', status='null', isError=false,
     * handOverIsIn=false, ...".
     */
    @Override
    public String toString() {
        return "DutyConnectBean{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", isError=" + isError +
                ", handOverIsIn=" + handOverIsIn +
                ", handInIsIn=" + handInIsIn +
                ", onId='" + onId + '\'' +
                ", nextId='" + nextId + '\'' +
                ", dutyDate='" + dutyDate + '\'' +
                ", dutyClass='" + dutyClass + '\'' +
                ", handOverSir='" + handOverSir + '\'' +
                ", handOverManager='" + handOverManager + '\'' +
                ", handOverDate='" + handOverDate + '\'' +
                ", handInSir='" + handInSir + '\'' +
                ", handInDate='" + handInDate + '\'' +
                ", handInManager='" + handInManager + '\'' +
                ", noContent=" + noContent +
                ", isSafe=" + isSafe +
                ", safeDesc='" + safeDesc + '\'' +
                ", isCheck=" + isCheck +
                ", checkStateDesc='" + checkStateDesc + '\'' +
                ", isClean=" + isClean +
                ", cleanStateDesc='" + cleanStateDesc + '\'' +
                ", isNormalDyna=" + isNormalDyna +
                ", dynamicDesc='" + dynamicDesc + '\'' +
                ", isNormalHvac=" + isNormalHvac +
                ", hvacDesc='" + hvacDesc + '\'' +
                ", isNormalMoni=" + isNormalMoni +
                ", monitorDesc='" + monitorDesc + '\'' +
                ", isNormalFire=" + isNormalFire +
                ", fireDesc='" + fireDesc + '\'' +
                ", isNormalInfo=" + isNormalInfo +
                ", infoDesc='" + infoDesc + '\'' +
                ", legacy='" + legacy + '\'' +
                ", attaches='" + attaches + '\'' +
                ", receiveExplain='" + receiveExplain + '\'' +
                ", fileBeanArrayList=" + fileBeanArrayList +
                ", handOverIsInTips='" + handOverIsInTips + '\'' +
                ", handInIsInTips='" + handInIsInTips + '\'' +
                '}';
    }
}
