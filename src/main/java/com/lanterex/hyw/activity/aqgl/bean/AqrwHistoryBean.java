/*
 * Immutable holder for one history entry. All four values are set once in the constructor and only
 * read afterwards.
 */
package com.lanterex.hyw.activity.aqgl.bean;

/**
 * One entry of a task's operation history, from the "operatorContent", "operator", "time" and
 * "remark" fields; the constructor takes the content first.
 */
public class AqrwHistoryBean {
    private String operatorContent;
    private String operator;
    private String time;
    private String remark;

    /**
     * The arguments are all Strings, so swapping operator and time, or time and remark, still
     * compiles. Note that remark comes last here.
     */
    public AqrwHistoryBean(String operatorContent, String operator, String time, String remark) {
        this.operatorContent = operatorContent;
        this.operator = operator;
        this.time = time;
        this.remark = remark;
    }

    public String getOperatorContent() {
        return operatorContent;
    }

    public String getOperator() {
        return operator;
    }

    public String getTime() {
        return time;
    }

    public String getRemark() {
        return remark;
    }
}
