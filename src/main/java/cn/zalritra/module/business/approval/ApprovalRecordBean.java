/*
 * One approval step from Gson plus a local carInfo list. userId, userName, status and desc have
 * setters, so a record can be built or adjusted in code; the remaining fields stay as received.
 */
package cn.zalritra.module.business.approval;

import com.google.gson.annotations.Expose;

import cn.zalritra.module.adapter.ApprovalMultiBean;

import java.util.List;

/**
 * 审批详情中的一条审批记录；carInfo 不来自服务器，由详情页按审批类型填入要附带显示的车辆信息
 */
public class ApprovalRecordBean {
    @Expose
    long userId;
    @Expose
    String userName;
    @Expose
    String department;
    @Expose
    String approvalMobile;
    @Expose
    int status;
    /**
     * An int kept as received; nothing here sorts or checks records by it.
     */
    @Expose
    int level;
    @Expose
    String desc;
    @Expose
    String reason;
    @Expose
    String validityPeriod;
    @Expose
    String area;
    List<ApprovalMultiBean> carInfo;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDepartment() {
        return department;
    }

    public String getApprovalMobile() {
        return approvalMobile;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLevel() {
        return level;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getReason() {
        return reason;
    }

    public String getValidityPeriod() {
        return validityPeriod;
    }

    public String getArea() {
        return area;
    }

    public List<ApprovalMultiBean> getCarInfo() {
        return carInfo;
    }

    public void setCarInfo(List<ApprovalMultiBean> carInfo) {
        this.carInfo = carInfo;
    }
}
