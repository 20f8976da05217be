/*
 * Plain holder for one device row of a patrol plan list, filled through setters and read through
 * getters. Every value, including the counts, is kept as a String.
 */
package com.lanterex.hyw.activity.ywgl.lxgd.bean;

/**
 * One device of a patrol plan list ("id", "deviceType", "deviceName", "equipmentCode",
 * "deviceLocation", "completedcount", "notcompletedcount"; all text).
 */
public class DevicePlanBean {
    /**
     * No field has a default or any validation; an unset field reads back as null.
     */
    private String deviceID;
    private String deviceType;
    private String deviceName;
    private String deviceNumber;
    private String deviceLocation;
    /**
     * The counts stay text as received, so a caller that compares or adds them must parse them
     * first.
     */
    private String completedCount;
    private String notCompletedCount;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDeviceLocation() {
        return deviceLocation;
    }

    public void setDeviceLocation(String deviceLocation) {
        this.deviceLocation = deviceLocation;
    }

    public String getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(String completedCount) {
        this.completedCount = completedCount;
    }

    public String getNotCompletedCount() {
        return notCompletedCount;
    }

    public void setNotCompletedCount(String notCompletedCount) {
        this.notCompletedCount = notCompletedCount;
    }
}
