/*
 * Holds one history line of a shift-swap request as four strings with getters and setters; nothing
 * is parsed, so the time stays in whatever text form it was set.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

/**
 * One log entry of a shift-swap request ("operateInfo", "operateName", "operateNote" and its
 * operation date).
 */
public class OperationHistoryBean {
    private String info;
    private String operator;
    private String time;
    private String remark;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Renders all four fields quoted for logging; a null field prints as the word null inside the
     * quotes, e.g. info='null'.
     */
    @Override
    public String toString() {
        return "OperationHistoryBean{" +
                "info='" + info + '\'' +
                ", operator='" + operator + '\'' +
                ", time='" + time + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}
