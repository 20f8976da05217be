/*
 * Holds one history entry of operator, time and jtfzr as plain strings. The detail fragment builds
 * one entry per element of the response's operation array and passes the list to the history
 * adapter.
 */
package com.lanterex.hyw.activity.aqgl.bean;

public class AqjhHistoryBean {
    private String operator;
    private String time;
    private String jtfzr;

    public AqjhHistoryBean() {
    }

    public AqjhHistoryBean(String operator, String time, String jtfzr) {
        this.operator = operator;
        this.time = time;
        this.jtfzr = jtfzr;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJtfzr() {
        return jtfzr;
    }

    public void setJtfzr(String jtfzr) {
        this.jtfzr = jtfzr;
    }

    /**
     * Prints all three fields with each value in quotes, so a null field appears as 'null'.
     */
    @Override
    public String toString() {
        return "AqjhHistoryBean{" +
                "operator='" + operator + '\'' +
                ", time='" + time + '\'' +
                ", jtfzr='" + jtfzr + '\'' +
                '}';
    }
}
