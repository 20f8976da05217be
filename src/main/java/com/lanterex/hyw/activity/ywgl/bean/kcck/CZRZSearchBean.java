/*
 * Mutable filter holder with no checks. The setters do not parse the dates or compare start with
 * end, and a field that was never set stays null.
 */
package com.lanterex.hyw.activity.ywgl.bean.kcck;

/**
 * Filter of the stock operation log: operator name and a yyyy-MM-dd date range.
 */
public class CZRZSearchBean {
    private String operator;
    private String startTime;
    private String endTime;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
