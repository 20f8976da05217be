/*
 * Holds one report row as eight String fields (an id, a date, a type and text about the people on
 * duty, emergency vehicles and people on leave), each stored and returned unchanged by its own
 * setter and getter, with toString rendering all of them.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

/**
 * @Description: 值班交接班报表
 */
public class DutyTableBean {
    /**
     * All eight fields default to null, and nothing here parses, trims or validates any of them,
     * so their format and whether they may be empty belong to whoever fills the bean.
     */
    private String id;              // id
    private String date;            // 日期
    private String dutyType;        // 类型
    private String dutySir;         // 值班负责人
    private String dutyManager;     // 值班经理
    private String dutyPerson;      // 值班人员
    private String emergencyVehicleInfo; // 应急车辆信息
    private String daysOffPerson;   // 请假人员

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDutyType() {
        return dutyType;
    }

    public void setDutyType(String dutyType) {
        this.dutyType = dutyType;
    }

    public String getDutySir() {
        return dutySir;
    }

    public void setDutySir(String dutySir) {
        this.dutySir = dutySir;
    }

    public String getDutyManager() {
        return dutyManager;
    }

    public void setDutyManager(String dutyManager) {
        this.dutyManager = dutyManager;
    }

    public String getDutyPerson() {
        return dutyPerson;
    }

    public void setDutyPerson(String dutyPerson) {
        this.dutyPerson = dutyPerson;
    }

    public String getEmergencyVehicleInfo() {
        return emergencyVehicleInfo;
    }

    public void setEmergencyVehicleInfo(String emergencyVehicleInfo) {
        this.emergencyVehicleInfo = emergencyVehicleInfo;
    }

    public String getDaysOffPerson() {
        return daysOffPerson;
    }

    public void setDaysOffPerson(String daysOffPerson) {
        this.daysOffPerson = daysOffPerson;
    }

    /**
     * Every field is wrapped in single quotes, so an unset one appears as 'null'; a fresh bean
     * yields "DutyTableBean{id='null', date='null', ..., daysOffPerson='null'}".
     */
    @Override
    public String toString() {
        return "DutyTableBean{" +
                "id='" + id + '\'' +
                ", date='" + date + '\'' +
                ", dutyType='" + dutyType + '\'' +
                ", dutySir='" + dutySir + '\'' +
                ", dutyManager='" + dutyManager + '\'' +
                ", dutyPerson='" + dutyPerson + '\'' +
                ", emergencyVehicleInfo='" + emergencyVehicleInfo + '\'' +
                ", daysOffPerson='" + daysOffPerson + '\'' +
                '}';
    }
}
