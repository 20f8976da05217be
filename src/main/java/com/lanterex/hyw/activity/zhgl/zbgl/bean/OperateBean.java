/*
 * Mutable holder for one shift-swap decision; the int fields default to 0, so an OperateBean whose
 * operate is never set reads as the agree value 0.
 */
package com.lanterex.hyw.activity.zhgl.zbgl.bean;

/**
 * An approval of a shift-swap request as ZBGLHttp sends it: "workId", "opinion" (0 agree,
 * 1 disagree), "remark".
 */
public class OperateBean {
    private int id;
    private int operate;
    private String remark;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
