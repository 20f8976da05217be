/*
 * Mutable holder for one log entry. toString joins id, operator, operation and time, and that
 * string is what marks an entry as already shown.
 */
package com.lanterex.hyw.activity.ywgl.bean.kcck;

/**
 * One entry of the stock operation log ("operationList" entry: "id", "operator", "operation",
 * "time"). toString lists the fields: the list screen compares it to drop entries already shown.
 */
public class CZRZItemBean {
    /**
     * An int id, so an entry whose id was never set reads 0.
     */
    private int id;
    private String operator;
    private String operation;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Two entries match only if all four fields print alike, and a null operator prints as the
        // word null.
        return "CZRZItemBean{" +
                "id=" + id +
                ", operator='" + operator + '\'' +
                ", operation='" + operation + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
