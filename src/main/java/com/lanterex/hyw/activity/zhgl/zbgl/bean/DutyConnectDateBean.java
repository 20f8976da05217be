/*
 * Holder for the date and class of a handover's duty; it has setters but no getters, so the class
 * itself offers no way to read the two values back.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

/**
 * The duty a handover belongs to ("handUp" entry: "duPDate" date, "duPTimes" class); kept as the
 * value of its option in the duty-date picker.
 */
public class DutyConnectDateBean {
    private String dutyDate;
    private String dutyClass;

    public void setDutyDate(String dutyDate) {
        this.dutyDate = dutyDate;
    }

    public void setDutyClass(String dutyClass) {
        this.dutyClass = dutyClass;
    }
}
