/*
 * Mutable holder for one approval decision on a stock order. It is filled with setters and read
 * back through getters, with no checks.
 */
package com.lanterex.hyw.activity.ywgl.bean.kccz;

/**
 * One approval of a stock in/out order as sent by KCCZHttp.apply: order "id", "type" (0 out,
 * 1 in), "apply" (1 agree, 0 refuse), "applyerType" (0 with a next approver, 1 without), the next
 * approver's id ("applyerId") and "applyRemark".
 */
public class ApplyBean {
    /**
     * All int fields default to 0. By the class comment's codes, a fresh bean therefore already
     * reads as an outbound order, a refusal and a request with a next approver, so set each field
     * explicitly.
     */
    private int id;
    private int type;
    private int apply;
    /**
     * Carries the next approver's id and stays null unless set.
     */
    private String applicantId;
    private int applyerType;
    private String applyRemark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getApply() {
        return apply;
    }

    public void setApply(int apply) {
        this.apply = apply;
    }

    public String getApplicantId() {
        return applicantId;
    }

    public void setApplicantId(String applicantId) {
        this.applicantId = applicantId;
    }

    public int getApplyerType() {
        return applyerType;
    }

    public void setApplyerType(int applyerType) {
        this.applyerType = applyerType;
    }

    public String getApplyRemark() {
        return applyRemark;
    }

    public void setApplyRemark(String applyRemark) {
        this.applyRemark = applyRemark;
    }
}
